/*
 * Completion is one-way and happens under the object's lock. Completing flushes the waiting
 * listeners, and adding a listener also flushes, so a listener added after completion still runs.
 */
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * An AsyncResult that completes once, with a result or an exception. Listeners wait in listeners
 * until flushListeners finds the task complete.
 */
public final class AsyncResultImpl implements AsyncResult {

  public final ArrayList<SuccessListenerEntry> listeners = new ArrayList<>();

  private boolean complete;

  private Object result;

  private Exception exception;

  public synchronized void setResult(Object result) {
    complete(result, null);
  }

  public synchronized void setException(Exception exception) {
    complete(null, exception);
  }

  private void complete(Object result, Exception exception) {
    // A second setResult or setException throws, which keeps the first outcome.
    if (complete) {
      throw new IllegalStateException("Task is already complete");
    }
    complete = true;
    this.result = result;
    this.exception = exception;
    flushListeners();
  }

  public synchronized void flushListeners() {
    if (!complete) {
      return;
    }
    for (SuccessListenerEntry entry : listeners) {
      // Listeners are dispatched in the order they were added; each entry hands the task to its
      // executor, so the listener may run later on another thread.
      entry.onComplete(this);
    }
    // Cleared so each listener runs only once, even when flush is called again.
    listeners.clear();
  }

  public AsyncResultImpl addFailureListener(Executor executor, OnFailureListener listener) {
    synchronized (this) {
      // The wrapper ignores successful tasks, so only failures reach the listener.
      listeners.add(new SuccessListenerEntry(executor, task -> {
        if (!task.isSuccessful()) {
          listener.onFailure(task.getException());
        }
      }));
    }
    // Flushed outside the synchronized block; flushListeners takes the lock itself.
    flushListeners();
    return this;
  }

  @Override
  public synchronized boolean isSuccessful() {
    // False while the task is incomplete, and also after setException.
    return complete && exception == null;
  }

  @Override
  public synchronized Exception getException() {
    return exception;
  }

  @Override
  public synchronized Object getResult() {
    // Returns null after a failure or before completion; it does not throw.
    return result;
  }
}
