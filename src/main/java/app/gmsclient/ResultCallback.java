/*
 * Single-method callback that receives a ConnectionOutcome.
 */
package app.gmsclient;

import gmscommon.ConnectionOutcome;

public interface ResultCallback {
    void onResult(ConnectionOutcome result);
}
