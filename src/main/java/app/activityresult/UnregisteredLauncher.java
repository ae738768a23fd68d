package app.activityresult;

import androidx.activity.j_2;

import launchers.LauncherBase;

import support.CompatBase;

/**
 * Stores the activity and key only; the contract argument is accepted but not kept.
 */
public final class UnregisteredLauncher extends LauncherBase {

  public final j_2 activity;

  public final String key;

  public UnregisteredLauncher(j_2 activity, String key, CompatBase contract) {
    super(0);
    this.activity = activity;
    this.key = key;
  }

}
