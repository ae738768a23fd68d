// Stand-in for Firebase Cloud Messaging's client, whose server these machines can't reach: it issues
// this install's token on first use and forgets it on delete.
package com.google.firebase.messaging;

import app.gmsclient.MainThreadExecutor;

import java.util.UUID;

import tasks.AsyncResult;
import tasks.AsyncResultImpl;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Completes on the main thread with the token, made on first use. */
    public AsyncResult getToken() {
        AsyncResultImpl task = new AsyncResultImpl();
        MainThreadExecutor.mainInstance.execute(() -> {
            synchronized (this) {
                if (token == null) {
                    // Made locally as a random UUID, unlike Firebase, whose tokens come from its
                    // servers; onNewToken is never called here.
                    token = UUID.randomUUID().toString();
                }
            }
            task.setResult(token);
        });
        return task;
    }

    /** Forgets the token; the next getToken makes a new one. */
    public AsyncResult deleteToken() {
        AsyncResultImpl task = new AsyncResultImpl();
        MainThreadExecutor.mainInstance.execute(() -> {
            synchronized (this) {
                token = null;
            }
            task.setResult(null);
        });
        return task;
    }
}
