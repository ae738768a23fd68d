// Stand-in for the androidx activity library's ComponentActivity (outside code):
// an Activity that is a LifecycleOwner and keeps the activity-result registry.
package androidx.activity;

import activityhelpers.PermissionRequests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.activityresult.ActivityResult;
import app.activityresult.ActivityResultLifecycleObserver;
import app.activityresult.CallbackContractPair;
import app.activityresult.LifecycleHolder;
import app.activityresult.RegisteredLauncher;
import app.activityresult.ResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import support.CompatBase;
import support.RequestPermissionsContract;

public class ComponentActivity extends Activity implements LifecycleOwner {
    /** Key to request code. */
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();
    /** Keys launched and waiting for their result. */
    public final ArrayList launchedKeys = new ArrayList();
    /** Key to the listener and contract of a started owner. */
    public final LinkedHashMap keyToCallback = new LinkedHashMap();
    /** Key to a parsed result that waits for the next start. */
    public final LinkedHashMap parsedPendingResults = new LinkedHashMap();
    /** Key to an ActivityResult that waits for the next start. */
    public final Bundle pendingResults = new Bundle();

    private final LinkedHashMap<String, LifecycleHolder> holders = new LinkedHashMap<>();
    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;
    /**
     * Request codes here count up by one from 0x10000, while the androidx registry picks them at
     * random at or above that value.
     */
    private int nextRequestCode = 0x10000;

    private final Lifecycle lifecycle = new Lifecycle() {
        // Adding an observer only lists it here; an androidx LifecycleRegistry also brings a new
        // observer up to the current state by replaying events.
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Observers may remove themselves while the event is handed out. */
    private void dispatch(Lifecycle.Event event) {
        state = event.getTargetState();
        // Every observer is cast to LifecycleEventObserver, so other observer kinds throw here,
        // while androidx adapts them. Only start, stop and destroy are sent, never create, resume
        // or pause as in androidx.
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            ((LifecycleEventObserver) observer).onStateChanged(this, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        dispatch(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dispatch(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    /**
     * Gives key a request code and observes the lifecycle for it; results reach listener while
     * this activity is started.
     */
    public RegisteredLauncher register(String key, CompatBase contract, ResultListener listener) {
        // The androidx registry throws when a key is registered while the lifecycle is at least
        // STARTED; this stub accepts registration in any state.
        if (!keyToRequestCode.containsKey(key)) {
            keyToRequestCode.put(key, nextRequestCode++);
        }
        LifecycleHolder holder = new LifecycleHolder(lifecycle);
        ActivityResultLifecycleObserver observer =
                new ActivityResultLifecycleObserver(this, key, listener, contract);
        holder.lifecycle.addObserver(observer);
        holder.observers.add(observer);
        holders.put(key, holder);
        return new RegisteredLauncher(this, key, contract);
    }

    /** Unregisters key: its request code (unless launched), listener, pending results and observers. */
    public void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            keyToRequestCode.remove(key);
        }
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
        LifecycleHolder holder = holders.remove(key);
        if (holder != null) {
            for (Object observer : holder.observers) {
                holder.lifecycle.removeObserver((LifecycleObserver) observer);
            }
            holder.observers.clear();
        }
    }

    /** Launches: a permissions input is asked of the user, any other goes out as an Intent. */
    public void onLaunch(int requestCode, CompatBase contract, Object input) {
        if (input instanceof String[]) {
            PermissionRequests.request(this, (String[]) input, requestCode);
        } else {
            startActivityForResult(contract.createIntent(input), requestCode);
        }
    }

    /** Hands a result to the started listener of its key, or keeps it until the next start. */
    private boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry entry : (Iterable<Map.Entry>) keyToRequestCode.entrySet()) {
            if (((Integer) entry.getValue()) != requestCode) {
                continue;
            }
            String key = (String) entry.getKey();
            launchedKeys.remove(key);
            CallbackContractPair pair = (CallbackContractPair) keyToCallback.get(key);
            if (pair != null) {
                pair.callback.onResult(pair.contract.parseResult(data, resultCode));
            } else {
                pendingResults.putParcelable(key, new ActivityResult(data, resultCode));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(RequestPermissionsContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(RequestPermissionsContract.EXTRA_GRANT_RESULTS, grantResults);
        if (!dispatchResult(requestCode, Activity.RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
