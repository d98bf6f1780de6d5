/*
 * Rebuilds one object from a Parcel, choosing the type by the kind fixed at construction, and
 * makes arrays for the same kinds. createFromParcel and newArray switch over the same fifteen
 * cases (1 to 14 and the default), so each kind's array type matches the type it reads. Most kinds
 * pass the parcel to that type's own parcel constructor. Kinds 5, 7, 9 and 12 read the fields
 * here, in the order the parcel was written, and kind 7 can return null.
 */
package app.io;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.a_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import androidx.versionedparcelable.ParcelImpl;

import app.base.ParcelledItem;
import app.extra.ParcelledExtra;
import app.status.ConnectionStatus;
/**
 * Library code that R8 merged into ParcelCreator as its kinds 1 to 14 and the default, moved here
 * unchanged: the Parcelable creators of RecyclerView's and StaggeredGridLayoutManager's saved
 * states (1, 2), versionedparcelable's ParcelImpl (3), play-services' connection result (5), the
 * support-media MediaItem, MediaDescriptionCompat, MediaMetadataCompat, RatingCompat, QueueItem,
 * ResultReceiverWrapper, Token, ParcelableVolumeInfo and PlaybackStateCompat (6 to 14) and two
 * other library parcelables (4, default). The app builds ParcelCreator only with kind 0
 * (SavedState.CREATOR); the linked libraries have their own creators. This file stays out of the
 * build: it calls package-private library constructors and types in no served artifact.
 */
final class ParcelCreatorLibraryParts implements Parcelable.Creator {

    /**
     * Picks the case in both createFromParcel and newArray; a value outside 1 to 14, 0 included,
     * falls to the default ParcelledExtra case.
     */
    public final int kind;

    ParcelCreatorLibraryParts(int kind) {
        this.kind = kind;
    }

    /**
     * Reads from the parcel's current position, so the caller must place it at the start of this
     * object's data; each case leaves the position after what it read.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        Object fromParcel;
        switch (kind) {
            case 1:
                fromParcel = new ItemSavedState(in);
                break;
            case 2:
                fromParcel = new SpanSavedState(in);
                break;
            case 3:
                fromParcel = new ParcelImpl(in);
                break;
            case 4:
                fromParcel = new ParcelledItem(in);
                break;
            case 5:
                // Reads the object header and returns the parcel position where this object's data
                // ends; the loop below stops there.
                int end = SafeParcelReader.validateObjectHeader(in);
                int iconResId = 0;
                PendingIntent intent = null;
                String label = null;
                int position = 0;

                // Fields are read until the parcel reaches end. Each field begins with a header
                // int whose low 16 bits select it, and unmatched ids go to SafeParcelReader.skipUnknownField.
                while (in.dataPosition() < end) {
                    int n = in.readInt();
                    Object p;
                    switch (65535 & n) {
                        case 1:
                            // Each field stays at its default (0 or null) when the parcel lacks
                            // it, so an empty object yields ConnectionStatus(0, 0, null, null).
                            position = SafeParcelReader.readInt(in, n);
                            break;
                        case 2:
                            iconResId = SafeParcelReader.readInt(in, n);
                            break;
                        case 3:
                            Parcelable.Creator<PendingIntent> intentCreator = PendingIntent.CREATOR;
                            // The size from the header tells how many bytes the PendingIntent
                            // takes; zero means the field was written as null.
                            int intentLength = SafeParcelReader.readSize(in, n);
                            int intentDataPos = in.dataPosition();
                            if (intentLength != 0) {
                                p = intentCreator.createFromParcel(in);
                                // Moves to the recorded start plus the size, so the next header is
                                // read at the right place even if the creator read fewer bytes
                                // than the field holds.
                                in.setDataPosition(intentDataPos + intentLength);
                            } else {
                                p = null;
                            }

                            intent = (PendingIntent) p;
                            break;
                        case 4:
                            label = SafeParcelReader.createString(in, n);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(in, n);
                    }
                }

                // Checks that reading stopped exactly at end; a field that ran past it leaves the
                // parcel in a bad position.
                SafeParcelReader.ensureAtEnd(in, end);
                fromParcel = new ConnectionStatus(position, iconResId, intent, label);
                break;
            case 6:
                fromParcel = new MediaBrowserCompat$MediaItem(in);
                break;
            case 7:
                MediaDescription platformDescription;
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 21 the platform MediaDescription class is not used, so the compat type
                // reads its own layout.
                if (sdkInt < 21) {
                    fromParcel = new MediaDescriptionCompat(in);
                } else {
                    // From API 21 on the parcel holds a platform MediaDescription, which is read
                    // first and then copied field by field into the compat type.
                    platformDescription = (MediaDescription) MediaDescription.CREATOR.createFromParcel(in);
                    if (platformDescription != null && sdkInt >= 21) {
                        String mediaId1 = ((MediaDescription) platformDescription).getMediaId();
                        CharSequence title1 = ((MediaDescription) platformDescription).getTitle();
                        CharSequence subtitle1 = ((MediaDescription) platformDescription).getSubtitle();
                        CharSequence description1 = ((MediaDescription) platformDescription).getDescription();
                        Bitmap icon = ((MediaDescription) platformDescription).getIconBitmap();
                        Uri iconUri = ((MediaDescription) platformDescription).getIconUri();
                        Bundle extras = ((MediaDescription) platformDescription).getExtras();
                        Uri mediaUri = null;
                        if (extras != null) {
                            // Without this class loader the Uri stored in the extras could not be
                            // unparcelled.
                            extras.setClassLoader(a_2.class.getClassLoader());
                            mediaUri = extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                        }

                        if (mediaUri != null) {
                            // The media Uri can be carried in the extras under MEDIA_URI. When the
                            // extras hold only that key and NULL_BUNDLE_FLAG (size 2), they stood
                            // for no extras at all and become null.
                            if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                                extras = null;
                            } else {
                                // Otherwise the two helper keys are removed so the caller sees
                                // only its own extras.
                                extras.remove("android.support.v4.media.description.MEDIA_URI");
                                extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                            }
                        }

                        if (mediaUri == null) {
                            // From API 23 the platform description carries the media Uri itself,
                            // which is used when the extras had none.
                            if (sdkInt >= 23) {
                                mediaUri = ((MediaDescription) platformDescription).getMediaUri();
                            }
                        }

                        MediaDescriptionCompat descriptionCompat = new MediaDescriptionCompat(mediaId1, title1, subtitle1, description1, icon, iconUri, extras, mediaUri);
                        descriptionCompat.i = platformDescription;
                        fromParcel = descriptionCompat;
                    } else {
                        // The platform creator gave no description, so the result is null.
                        fromParcel = null;
                    }
                }

                // Returns at once; the value is the same as falling through to the end.
                return fromParcel;
            case 8:
                fromParcel = new MediaMetadataCompat(in);
                break;
            case 9:
                // Reads an int and then a float, in the order the rating was written; swapping
                // them would read the wrong bytes.
                fromParcel = new RatingCompat(in.readInt(), in.readFloat());
                break;
            case 10:
                fromParcel = new MediaSessionCompat$QueueItem(in);
                break;
            case 11:
                fromParcel = new MediaSessionCompat$ResultReceiverWrapper(in);
                break;
            case 12:
                // From API 21 the token was written as a Parcelable and read with the default
                // class loader; before that it was written as a binder.
                Object mInner = Build.VERSION.SDK_INT >= 21 ? in.readParcelable((ClassLoader) null) : in.readStrongBinder();
                fromParcel = new MediaSessionCompat$Token(mInner);
                break;
            case 13:
                fromParcel = new ParcelableVolumeInfo(in);
                break;
            case 14:
                fromParcel = new PlaybackStateCompat(in);
                break;
            default:
                // Any kind not named above, 0 included, reads a ParcelledExtra.
                fromParcel = new ParcelledExtra(in);
        }

        return fromParcel;
    }

    /**
     * Returns an array of length i with every slot null, typed to match what createFromParcel
     * builds for the same kind.
     */
    @Override
    public final Object[] newArray(int i) {
        Object[] newArray;
        switch (kind) {
            case 1:
                newArray = new ItemSavedState[i];
                break;
            case 2:
                newArray = new SpanSavedState[i];
                break;
            case 3:
                newArray = new ParcelImpl[i];
                break;
            case 4:
                newArray = new ParcelledItem[i];
                break;
            case 5:
                newArray = new ConnectionStatus[i];
                break;
            case 6:
                newArray = new MediaBrowserCompat$MediaItem[i];
                break;
            case 7:
                newArray = new MediaDescriptionCompat[i];
                break;
            case 8:
                newArray = new MediaMetadataCompat[i];
                break;
            case 9:
                newArray = new RatingCompat[i];
                break;
            case 10:
                newArray = new MediaSessionCompat$QueueItem[i];
                break;
            case 11:
                newArray = new MediaSessionCompat$ResultReceiverWrapper[i];
                break;
            case 12:
                newArray = new MediaSessionCompat$Token[i];
                break;
            case 13:
                newArray = new ParcelableVolumeInfo[i];
                break;
            case 14:
                newArray = new PlaybackStateCompat[i];
                break;
            default:
                // Matches the default case of createFromParcel, so kinds outside 1 to 14 give
                // ParcelledExtra arrays.
                newArray = new ParcelledExtra[i];
        }

        return newArray;
    }
}
