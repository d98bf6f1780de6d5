/*
 * Parcelable holding a start, an end and a reversed flag, rebuilt through ParcelCreator kind 0.
 */
package app.io;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState implements Parcelable {

  public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(0);

  public int end;

  public int start;

  public boolean reversed;

  public SavedState() {
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Written as start, end, then reversed as 1 or 0; the Parcel constructor must read in this
    // same order.
    dest.writeInt(this.start);
    dest.writeInt(this.end);
    dest.writeInt(this.reversed ? 1 : 0);
  }

  public SavedState(Parcel in) {
    start = in.readInt();
    end = in.readInt();
    reversed = in.readInt() == 1;
  }

  public SavedState(SavedState other) {
    this.start = other.start;
    this.end = other.end;
    this.reversed = other.reversed;
  }
}
