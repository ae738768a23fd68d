/*
 * Pairs a result listener with the contract that parses results for it; this pair is the value
 * stored per key in the activity's keyToCallback map.
 */
package app.activityresult;

import support.CompatBase;

public final class CallbackContractPair {

  public final ResultListener callback;

  public final CompatBase contract;

  public CallbackContractPair(ResultListener callback, CompatBase contract) {
    this.callback = callback;
    this.contract = contract;
  }
}
