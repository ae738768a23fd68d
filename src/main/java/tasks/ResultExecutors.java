/*
 * Holds the shared executors for task listeners as constants; the class has no instances.
 */
package tasks;

import app.gmsclient.MainThreadExecutor;

import executors.UiExecutor;

public final class ResultExecutors {

  /**
   * Runs task listeners on the main thread.
   */
  public static final UiExecutor MAIN = MainThreadExecutor.mainInstance;

  private ResultExecutors() {
  }
}
