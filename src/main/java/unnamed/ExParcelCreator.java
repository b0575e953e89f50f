/*
 * Rebuilds a ParcelStatus from a parcel. It reads the object header's end position, then walks
 * tagged fields until it reaches that end. Fields 2, 3, 4 and 6 are ints and field 5 is a long.
 * Unknown ids are skipped, and any field that is absent stays zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.readHeaderEnd(parcel);
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        long j = 0;
        // Each pass reads one field header, and the read or skip moves dataPosition forward until
        // it reaches the end offset.
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    i2 = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    i3 = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    j = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    i4 = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs after the loop to confirm that parsing stopped exactly at the recorded object end.
        ParcelReader.checkEnd(parcel, validateObjectHeader);
        // The argument order differs from the field ids: the long from field 5 comes before the
        // int from field 6.
        return new ParcelStatus(i, i2, i3, j, i4);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ParcelStatus[i];
    }
}
