/*
 * Holds a feature name; toString returns it unchanged, null included.
 */
package gmscommon;

/**
 * A named feature that a service offers.
 */
public final class FeatureInfo {

  public final String name;

  public FeatureInfo(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
