/*
 * Launches an activity for a key that a ComponentActivity has registered, by looking up the key's
 * request code in the activity's keyToRequestCode map. When a code is found, the key is added to
 * launchedKeys before the code, contract and input are handed to onLaunch. A key with no code ends
 * in an IllegalStateException whose message names the contract and the input.
 */
package app.activityresult;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import launchers.LauncherBase;

import support.CompatBase;

public final class RegisteredLauncher extends LauncherBase {

  public final String key;
  public final ComponentActivity activity;

  public final CompatBase contract;

  public RegisteredLauncher(ComponentActivity activity, String key, CompatBase contract) {
    super(0);
    this.activity = activity;
    this.key = key;
    this.contract = contract;
  }

  public final void launch(Cloneable input) {
    ComponentActivity activity = this.activity;
    LinkedHashMap keyToRequestCode = activity.keyToRequestCode;
    ArrayList launchedKeys = activity.launchedKeys;
    String key = this.key;
    Object requestCode = keyToRequestCode.get(key);
    CompatBase contract = this.contract;
    // A key that is absent from the map gives a null code here and falls through to the exception
    // below.
    if (requestCode != null) {
      int requestCodeInt = ((Number) requestCode).intValue();
      launchedKeys.add(key);

      try {
        activity.onLaunch(requestCodeInt, contract, input);
        return;
      } catch (Exception e) {
        // Undoes the bookkeeping so that a failed launch does not leave the key marked as
        // launched, then rethrows the original exception.
        launchedKeys.remove(key);
        throw e;
      }
    }

    StringBuilder builder = new StringBuilder();
    builder.append("Attempting to launch an unregistered ActivityResultLauncher with contract ");
    builder.append(contract);
    builder.append(" and input ");


    builder.append(input);
    builder.append(". You must ensure the ActivityResultLauncher is registered before calling "
            + "launch().");

    throw new IllegalStateException(builder.toString());
  }
}
