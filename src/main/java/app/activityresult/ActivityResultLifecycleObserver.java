/*
 * Ties a result callback for one key to a lifecycle owner's start, stop and destroy events, using
 * state kept on the ComponentActivity. On start it stores the callback and contract under the key
 * in the activity's keyToCallback map. It then hands over any result already parsed for the key,
 * and any raw result waiting in the pending bundle, which it parses through the contract first.
 * Stop removes the map entry, and destroy calls the activity's unregister for the key.
 */
package app.activityresult;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

import support.CompatBase;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {

  public final ComponentActivity activity;

  public final CompatBase contract;

  public final ResultListener callback;

  public final String key;

  public ActivityResultLifecycleObserver(ComponentActivity activity, String key, ResultListener callback, CompatBase contract) {
    this.activity = activity;
    this.key = key;
    this.callback = callback;
    this.contract = contract;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (Lifecycle.Event.ON_START.equals(event)) {
      // Deliver any results for this key that arrived while the owner was stopped.
      ComponentActivity activity = this.activity;
      Bundle pendingResults = activity.pendingResults;
      LinkedHashMap parsedPendingResults = activity.parsedPendingResults;
      activity.keyToCallback.put(key,
              new CallbackContractPair(callback, contract)
      );
      // An already-parsed result is removed before its callback runs, so it is handed over once
      // even if the callback throws.
      if (parsedPendingResults.containsKey(key)) {
        Object paused = parsedPendingResults.get(key);

        parsedPendingResults.remove(key);

        callback.onResult(paused);
      }

      // A pending result is removed before parsing, so it is delivered at most
      // once.
      final ActivityResult result = (ActivityResult) CompatBase.getParcelable(
              key, pendingResults);

      if (result != null) {
        pendingResults.remove(key);
        // The raw result carries only the intent and the code; the contract turns them into the
        // value that the callback receives.
        callback.onResult(contract.parseResult(result.data, result.resultCode));
      }
    } else if (Lifecycle.Event.ON_STOP.equals(event)) {
      // Undoes the put made on start; destroy also calls activity.unregister(key).
      activity.keyToCallback.remove(key);
    } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
      activity.unregister(key);
    }
  }

}
