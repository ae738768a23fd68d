/*
 * Abstract root of the activity-result launchers; it holds no state.
 */
package launchers;

/**
 * Base of the activity-result launchers.
 */
public abstract class LauncherBase {

  public LauncherBase(int unused) {
  }
}
