/*
 * Because it is bound to the main looper, posted work runs on the main thread, whatever thread
 * built the handler.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper; it runs the runnables posted to it.
 */
public final class TaskScheduler extends Handler {

  public TaskScheduler() {
    super(Looper.getMainLooper());
  }
}
