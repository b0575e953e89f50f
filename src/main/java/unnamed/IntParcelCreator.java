/*
 * Rebuilds an IntParcel from a safe-parcel stream. Field headers are read up to the object's end,
 * field 1 is kept as the int, and any other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelCreator implements Parcelable.Creator<IntParcel> {
    @Override
    public final IntParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if field 1 is absent; if field 1 repeats, the last value wins.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that reading stopped exactly at the end taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntParcel(i);
    }

    @Override
    public final IntParcel[] newArray(int i) {
        return new IntParcel[i];
    }
}
