/*
 * Pairs a Lifecycle with an initially empty raw list of observers; the constructor rejects a null
 * lifecycle through NullChecks before storing it.
 */
package app.activityresult;

import androidx.lifecycle.Lifecycle;

import checks.NullChecks;

import java.util.ArrayList;

public final class LifecycleHolder {

  public final Lifecycle lifecycle;

  public final ArrayList observers;

  public LifecycleHolder(Lifecycle lifecycle) {
    NullChecks.checkParameter("lifecycle", lifecycle);
    this.lifecycle = lifecycle;
    observers = new ArrayList();
  }

}
