/*
 * Pairs a listener with the executor it runs on; the listener is called through execute, so it may
 * run after onComplete returns.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * Hands a complete task to its listener on the given executor.
 */
public final class SuccessListenerEntry {

  public final Executor executor;

  public final OnCompleteListener listener;

  public SuccessListenerEntry(Executor executor, OnCompleteListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  public void onComplete(AsyncResult task) {
    executor.execute(() -> listener.onComplete(task));
  }
}
