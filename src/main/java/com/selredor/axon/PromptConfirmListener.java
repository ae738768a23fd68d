/*
 * Handles a JavaScript prompt's confirm button by closing the dialog and passing the typed text
 * back to the page with both ends trimmed.
 */
package com.selredor.axon;

import checks.NullChecks;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final JsPromptResult result;

    public PromptConfirmListener(EditText input, JsPromptResult result) {
        this.input = input;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NullChecks.checkParameter("dialog", dialog);
        dialog.dismiss();
        EditText editText = input;
        JsPromptResult promptResult = result;
        String text = editText.getText().toString();
        int end = text.length() - 1;
        int start = 0;
        boolean startFound = false;
        // trim leading and trailing characters up to and including the space
        while (start <= end) {
            // Until the first kept character is found, the scan moves start forward; after that it
            // moves end back.
            char charAt = text.charAt(!startFound ? start : end);
            // Any code unit at or below U+0020 counts as removable, so tabs and newlines are cut
            // as well as spaces.
            boolean isWhitespace = charAt < ' ' || charAt == ' ';
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                end--;
            }
        }
        // For "  ab \n", start is 2 and end is 3, giving "ab". Empty or all-whitespace input ends
        // with start one past end and gives "".
        String trimmed = text.subSequence(start, end + 1).toString();
        promptResult.confirm(trimmed);
    }
}
