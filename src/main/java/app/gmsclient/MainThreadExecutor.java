/*
 * Executor that runs each command by posting it to a TaskScheduler; mainInstance is a shared
 * instance built with the main looper.
 */
package app.gmsclient;

import android.os.Looper;

import executors.UiExecutor;

import handlers.TaskScheduler;

public final class MainThreadExecutor implements UiExecutor {

    public static final MainThreadExecutor mainInstance =
            new MainThreadExecutor(new TaskScheduler(), Looper.getMainLooper());
    public final TaskScheduler scheduler;

    /**
     * The looper argument is not kept, so only the scheduler decides where commands run.
     */
    public MainThreadExecutor(TaskScheduler scheduler, Looper mainLooper) {
        this.scheduler = scheduler;
    }

    @Override
    public final void execute(Runnable command) {
        scheduler.post(command);
    }
}
