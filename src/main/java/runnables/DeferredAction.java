/*
 * A Runnable that carries three untyped values and a kind, so one class can be posted for either a
 * page event or a share sheet.
 */
package runnables;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

/**
 * Kind 2 (web view, JSON-quoted route, activity) hands the route to the page as an android-route
 * event; kind 3 (activity, title, text) opens the share chooser for the text.
 */
public final class DeferredAction implements Runnable {

  public final Object first;

  public final Object second;

  public final Object third;

  public final int kind;

  public DeferredAction(Object first, Object second, Object third, int kind) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.kind = kind;
  }

  @Override
  public void run() {
    // second is spliced into the script as written, so it must already carry its quote marks; for
    // example, "/home" with its quotes gives route: "/home".
    if (kind == 2) {
      ((WebView) first).evaluateJavascript("window.dispatchEvent(new CustomEvent('android-route', "
              + "{ detail: { route: " + second + " } }));", null);
      return;
    }
    // Every kind other than 2 reaches this share path.
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, (String) third);
    ((Activity) first).startActivity(Intent.createChooser(send, (String) second));
  }
}
