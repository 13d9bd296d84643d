/*
 * Implements Parcelable.Creator for ParcelPayload: it reads one payload from a Parcel and
 * allocates typed arrays of null entries.
 */
package app.trace;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ParcelPayload(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
