package com.selredor.axon;

/**
 * Passes the exception given to d on to MainActivity's delete-failure logging.
 */
public final class FcmErrorBridge implements u1.e_2 {
    @Override
    public final void d(Exception exception) {
        MainActivity.AndroidFcmBridge.logDeleteFailure(exception);
    }
}
