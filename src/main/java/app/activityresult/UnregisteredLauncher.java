/*
 * Launcher that keeps only the activity and the key; the constructor accepts a contract but does
 * not store it, and the class adds no launch behavior of its own.
 */
package app.activityresult;

import androidx.activity.ComponentActivity;

import launchers.LauncherBase;

import support.CompatBase;

public final class UnregisteredLauncher extends LauncherBase {

  public final ComponentActivity activity;

  public final String key;

  public UnregisteredLauncher(ComponentActivity activity, String key, CompatBase contract) {
    super(0);
    this.activity = activity;
    this.key = key;
  }

}
