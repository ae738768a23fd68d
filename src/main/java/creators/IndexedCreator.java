/*
 * Rebuilds parcelled activity results and intent-sender requests, choosing which by the index
 * given at construction.
 */
package creators;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import app.activityresult.ActivityResult;
import app.activityresult.IntentSenderRequest;

/**
 * Parcelable.Creator by index: 12 reads an ActivityResult, 13 an IntentSenderRequest, each in the
 * order its writeToParcel writes.
 */
public final class IndexedCreator implements Parcelable.Creator {

  public final int index;

  public IndexedCreator(int index) {
    this.index = index;
  }

  @Override
  public Object createFromParcel(Parcel source) {
    // Any index other than 12 takes the IntentSenderRequest path below.
    if (index == 12) {
      int resultCode = source.readInt();
      // A zero marker int means no Intent was written; for example, a parcel holding -1 then 0
      // gives ActivityResult(null, -1).
      Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
      return new ActivityResult(data, resultCode);
    }
    IntentSender sender = source.readParcelable(IntentSender.class.getClassLoader());
    Intent fillIn = source.readParcelable(Intent.class.getClassLoader());
    // Java evaluates arguments left to right, so the two ints are read in parcel order.
    return new IntentSenderRequest(sender, fillIn, source.readInt(), source.readInt());
  }

  @Override
  public Object[] newArray(int size) {
    return index == 12 ? new ActivityResult[size] : new IntentSenderRequest[size];
  }
}
