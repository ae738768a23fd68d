/*
 * Single-method callback that takes the completed task; both success and failure arrive here.
 */
package tasks;

/**
 * Receives a task once it is complete, whether it succeeded or failed.
 */
public interface OnCompleteListener {
  void onComplete(AsyncResult task);
}
