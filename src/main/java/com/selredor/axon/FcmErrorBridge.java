package com.selredor.axon;

import tasks.OnFailureListener;

/**
 * Passes the exception given to onFailure on to MainActivity's delete-failure logging.
 */
public final class FcmErrorBridge implements OnFailureListener {
    @Override
    public final void onFailure(Exception exception) {
        MainActivity.AndroidFcmBridge.logDeleteFailure(exception);
    }
}
