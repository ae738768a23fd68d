/*
 * Settles a pending JavaScript dialog when one of its buttons is clicked. The dialog is dismissed
 * first, and kind then decides whether the JsResult is confirmed or cancelled. The which argument
 * is ignored, so the button pressed is fixed by the kind given at construction.
 */
package com.selredor.axon;

import checks.NullChecks;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

public final class DialogResultListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public DialogResultListener(JsResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 and 2 confirm, kind 1 cancels, and every other kind cancels a prompt.
        switch (this.kind) {
            case 0: {
                NullChecks.checkParameter("$result", result);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                result.confirm();
                return;
            }
            case 1: {
                NullChecks.checkParameter("$result", result);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                result.cancel();
                return;
            }
            case 2: {
                NullChecks.checkParameter("$result", result);
                NullChecks.checkParameter("dialog", dialog);
                dialog.dismiss();
                result.confirm();
                return;
            }
            default: {
                // Reaching here with a plain JsResult throws ClassCastException at this cast.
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
