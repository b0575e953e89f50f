/*
 * Rebuilds a SessionData.Entry from a safe-parcel stream. Field 2 is read as the int and field 3
 * as the string, and other ids are skipped up to the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionParcelCreator implements Parcelable.Creator<SessionData.Entry> {
    @Override
    public final SessionData.Entry createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields leave 0 and null; a repeated field keeps its last value.
        int i = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str = SafeParcelReader.createString(parcel, header);
                }
            } else {
                i = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Checks that reading ended exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionData.Entry(i, str);
    }

    @Override
    public final SessionData.Entry[] newArray(int i) {
        // Sized arrays for the platform's Parcelable.Creator contract.
        return new SessionData.Entry[i];
    }
}
