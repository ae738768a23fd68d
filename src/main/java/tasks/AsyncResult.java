package tasks;

/**
 * A task's outcome: i() tells whether it succeeded, f() gives its exception and g() its result.
 */
public interface AsyncResult {

  boolean i();

  Exception f();

  Object g();
}
