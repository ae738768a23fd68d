/*
 * Creates the default notification channel when the application process starts.
 */
package com.selredor.axon;

import android.app.Application;

public final class StudentApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StudentNotificationHelper.INSTANCE.ensureDefaultChannel(this);
    }
}
