/*
 * Rebuilds MovieListing.Credit values from a Parcel by reading tagged fields up to the end
 * position returned by validateHeader. Field 2 is taken as the role, field 3 as the name, and any
 * other id is skipped. A field that never appears leaves its value null in the Credit.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String role = null;
        String name = null;

        int headerStart = ParcelReader.validateHeader(parcel);
        // Reading is driven by data position, so fields may arrive in any order, and a repeated id
        // keeps the last value read.
        while (parcel.dataPosition() < headerStart) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    role = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    name = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, headerStart);
        return new MovieListing.Credit(role, name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MovieListing.Credit[size];
    }
}
