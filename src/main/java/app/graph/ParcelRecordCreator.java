/*
 * Lets Android's Parcelable machinery rebuild ParcelRecord objects from a Parcel and allocate
 * typed arrays of them.
 */
package app.graph;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
