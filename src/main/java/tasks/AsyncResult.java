/*
 * A read-only view of a task's outcome, which listeners receive.
 */
package tasks;

/**
 * A task's outcome: whether it succeeded, its exception and its result.
 */
public interface AsyncResult {

  boolean isSuccessful();

  Exception getException();

  Object getResult();
}
