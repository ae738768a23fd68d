/*
 * Callback interface for a launch's parsed result, typed only as Object.
 */
package app.activityresult;

/**
 * Receives the parsed result of a launch.
 */
public interface ResultListener {
  void onResult(Object result);
}
