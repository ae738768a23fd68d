package app.activityresult;

import androidx.lifecycle.t_2;

import checks.NullChecks;

import java.util.ArrayList;

/**
 * Requires a non-null lifecycle and always starts with an empty observer list.
 */
public final class LifecycleHolder {

  public final t_2 lifecycle;

  public final ArrayList observers;

  public LifecycleHolder(t_2 lifecycle) {
    NullChecks.checkParameter("lifecycle", lifecycle);
    this.lifecycle = lifecycle;
    observers = new ArrayList();
  }

}
