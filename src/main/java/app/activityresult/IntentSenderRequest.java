/*
 * Carries what is needed to start an IntentSender: the sender, an optional fill-in intent, and the
 * flag values and mask. writeToParcel writes the sender, then the intent, then the two flag ints,
 * in that order. Whatever reads the parcel must read them back in the same order.
 */
package app.activityresult;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

import creators.IndexedCreator;

public final class IntentSenderRequest implements Parcelable {

  public static final Parcelable.Creator<IntentSenderRequest> CREATOR =
          new IndexedCreator(13);

  public final IntentSender intentSender;

  public final Intent intent;

  public final int flagsValues;

  public final int flagsMask;

  public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsValues,
                             int flagsMask) {
    this.intentSender = intentSender;
    this.intent = fillInIntent;
    this.flagsValues = flagsValues;
    this.flagsMask = flagsMask;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    NullChecks.checkParameter("dest", dest);
    dest.writeParcelable(intentSender, flags);
    dest.writeParcelable(intent, flags);
    dest.writeInt(flagsValues);
    dest.writeInt(flagsMask);
  }
}
