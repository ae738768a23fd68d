/*
 * Holds the outcome of a launched activity, a result code plus an optional Intent, and can flatten
 * it into a Parcel. writeToParcel writes the code first, then a 0 or 1 marker for whether an
 * intent is present, then the intent's own contents only when it is present. Whatever reads the
 * parcel must read these back in that same order.
 */
package app.activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

import creators.IndexedCreator;

public final class ActivityResult implements Parcelable {

  public static final Parcelable.Creator<ActivityResult> CREATOR =
          new IndexedCreator(12);

  public final Intent data;

  public final int resultCode;


  public ActivityResult(Intent data, int resultCode) {
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final String toString() {
    // A code of -1 prints as RESULT_OK and 0 as RESULT_CANCELED; any other code, such as 5, prints
    // as its number.
    return "ActivityResult{"
            + "resultCode="
            + (resultCode != -1
            ? resultCode != 0 ? String.valueOf(resultCode) : "RESULT_CANCELED"
            : "RESULT_OK")
            + ", data="
            + data
            + '}';
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    NullChecks.checkParameter("dest", dest);
    dest.writeInt(resultCode);
    dest.writeInt(data == null ? 0 : 1);
    if (data != null) {
      data.writeToParcel(dest, flags);
    }
  }
}
