package app.io;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One creator serves many Parcelable types, with kind picking the type. createFromParcel and
 * newArray must agree on the type for every kind. The app builds only kind 0 (SavedState); the
 * library kinds R8 merged here are in ParcelCreatorLibraryParts, out of the build.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        Object fromParcel = null;
        switch (kind) {
            case 0:
                fromParcel = new SavedState(in);
                break;
            // Kinds 1 to 14 and the default (library parcelables R8 merged here) are in
            // ParcelCreatorLibraryParts; the app builds only kind 0.
        }

        return fromParcel;
    }

    @Override
    public final Object[] newArray(int i) {
        Object[] newArray = null;
        switch (kind) {
            case 0:
                newArray = new SavedState[i];
                break;
            // Kinds 1 to 14 and the default (library parcelables R8 merged here) are in
            // ParcelCreatorLibraryParts; the app builds only kind 0.
        }

        return newArray;
    }
}
