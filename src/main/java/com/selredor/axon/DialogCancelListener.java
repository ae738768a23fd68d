/*
 * Settles a pending JavaScript dialog when its Android dialog is cancelled, for example by back
 * press or an outside touch. The dialog is dismissed first and the JsResult is then cancelled, so
 * the page's alert, confirm or prompt call returns.
 */
package com.selredor.axon;

import checks.NullChecks;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final JsResult result;

    public DialogCancelListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Kinds 0 and 1 run the same steps; only the default branch needs the prompt subtype.
        switch (this.kind) {
            case 0: {
                NullChecks.checkParameter("$result", result);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                result.cancel();
                return;
            }
            case 1: {
                NullChecks.checkParameter("$result", result);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                result.cancel();
                return;
            }
            default: {
                // Any kind other than 0 or 1 needs a JsPromptResult here; otherwise the cast
                // throws ClassCastException.
                JsPromptResult promptResult = (JsPromptResult) result;
                NullChecks.checkParameter("$result", promptResult);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                promptResult.cancel();
                return;
            }
        }
    }
}
