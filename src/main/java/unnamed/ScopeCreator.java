/*
 * Rebuilds Scope objects from parcels written in field-tagged form. It reads the header to find
 * the end position, then reads field 1 as the version code and field 2 as a string, skipping any
 * other field. Finally it checks that reading stopped exactly at the end. Missing fields stay 0
 * and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.validateHeader(parcel);
        String str = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            int fieldId = ParcelFieldReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelFieldReader.skipField(parcel, header);
                } else {
                    str = ParcelFieldReader.readString(parcel, header);
                }
            } else {
                versionCode = ParcelFieldReader.readInt(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new Scope(versionCode, str);
    }
}
