/*
 * Rebuilds a ListResult from a safe-parcel stream. Field 1 is read as a string list and field 2 as
 * a string, and other fields are skipped until the object's end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListParcelCreator implements Parcelable.Creator<ListResult> {
    @Override
    public final ListResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null when their fields are missing from the parcel; a repeated field keeps its
        // last value.
        ArrayList<String> list = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                list = SafeParcelReader.createStringList(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that the read position matches the end recorded from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ListResult(list, str);
    }

    @Override
    public final ListResult[] newArray(int size) {
        return new ListResult[size];
    }
}
