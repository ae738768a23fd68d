package app.activityresult;

import android.os.Bundle;

import androidx.activity.j_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;

import support.CompatBase;

/**
 * Delivers results for its key when the owner starts, and undoes its registration on stop and
 * destroy.
 */
public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {

  public final j_2 activity;

  public final CompatBase contract;

  public final ResultListener callback;

  public final String key;

  public ActivityResultLifecycleObserver(j_2 activity, String key, ResultListener callback, CompatBase contract) {
    this.activity = activity;
    this.key = key;
    this.callback = callback;
    this.contract = contract;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    if (Lifecycle.Event.ON_START.equals(event)) {
      // Load any saved state values for this key that occurred before the call to register().
      j_2 activity = this.activity;
      Bundle savedInstanceState = activity.g;
      LinkedHashMap keyToCallback = activity.f;
      activity.e.put(key,
              new CallbackContractPair(callback, contract)
      );
      if (keyToCallback.containsKey(key)) {
        Object paused = keyToCallback.get(key);

        // Removed before the callback runs, so the same pending value is never delivered twice.
        keyToCallback.remove(key);

        callback.onResult(paused);
      }

      // A result restored from saved state is removed before parsing, so it is delivered at most
      // once.
      final ActivityResult result = (ActivityResult) CompatBase.getParcelable(
              key, savedInstanceState);

      if (result != null) {
        savedInstanceState.remove(key);
        callback.onResult(contract.parseResult(result.data, result.resultCode));
      }
    } else if (Lifecycle.Event.ON_STOP.equals(event)) {
      // Undoes the put made on start; destroy also calls activity.e(key).
      activity.e.remove(key);
    } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
      activity.e(key);
    }
  }

}
