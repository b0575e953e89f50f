/*
 * Parcel creator that rebuilds a ResultHolder. It reads a header giving the end position, then
 * reads tagged fields until it reaches that position. Field 1 is kept as the status code and field
 * 2 as a typed ListEntry list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int sz = ParcelReader.readHeader(parcel);
        int statusCode = 0;
        ArrayList entries = null;
        // Unknown fields are skipped; absent fields leave status 0 and a null list.
        while (parcel.dataPosition() < sz) {
            int i = ParcelReader.readHeaderField(parcel);
            switch (ParcelReader.getFieldId(i))
            {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, i);
                    break;
                case 2:
                    entries = ParcelReader.readTypedList(parcel, i, ListEntry.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, sz);
        return new ResultHolder(statusCode, entries);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ResultHolder[i];
    }

}
