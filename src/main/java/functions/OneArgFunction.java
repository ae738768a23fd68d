/*
 * A one-argument function over Object, returning Object, for callbacks.
 */
package functions;

public interface OneArgFunction {
  Object invoke(Object arg);
}
