/*
 * Runtime exception for parcel errors. The two-argument form appends the parcel's current position
 * and total data size to the message.
 */
package app.parcel;

import android.os.Parcel;

public class ParcelException extends RuntimeException
{
    public ParcelException(String message, Parcel parcel)
    {
        super((new StringBuilder(String.valueOf(message).length() + 41)).append(message).append(" Parcel: pos=").append(parcel.dataPosition()).append(" size=").append(parcel.dataSize()).toString());
    }

    public ParcelException(String message)
    {
        super(message);
    }
}
