package app.gmsclient;

import android.os.Looper;

import handlers.TaskScheduler;

public final class MainThreadExecutor {

    /**
     * Shared instance built on the main looper; the constructor does not keep the looper argument.
     */
    public static final MainThreadExecutor mainInstance =
            new MainThreadExecutor(new TaskScheduler(), Looper.getMainLooper());
    public final TaskScheduler scheduler;

    public MainThreadExecutor(TaskScheduler scheduler, Looper mainLooper) {
        this.scheduler = scheduler;
    }
}
