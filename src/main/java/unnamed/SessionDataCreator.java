/*
 * Rebuilds a ResultPayload from a parcel written as a tagged object. It first reads where the
 * object ends, then loops over field headers and dispatches on each field id. Unknown ids are
 * skipped, and after the loop it checks that reading stopped at the recorded end. Fields absent
 * from the parcel keep their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        NestedParcelable nestedParcelable = null;
        byte[] bytes = null;
        int[] intValues = null;
        String[] stringValues = null;
        int[] extraInts = null;
        byte[][] byteArrays = null;
        PayloadItem[] payloadItems = null;
        // Field 8 defaults to true when the parcel lacks it. Every other field defaults to null.
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids 2 to 9 map to constructor arguments. Any other id, including 1, is skipped
            // instead of failing.
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    nestedParcelable = (NestedParcelable) ParcelReader.createParcelable(parcel, header, NestedParcelable.CREATOR);
                    break;
                case 3:
                    bytes = ParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    intValues = ParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    stringValues = ParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    extraInts = ParcelReader.createIntArray(parcel, header);
                    break;
                case 7:
                    byteArrays = ParcelReader.createByteArrayArray(parcel, header);
                    break;
                case 8:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    payloadItems = (PayloadItem[]) ParcelReader.createTypedArray(parcel, header, PayloadItem.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, 2 through 9.
        return new ResultPayload(nestedParcelable, bytes, intValues, stringValues, extraInts, byteArrays, flag, payloadItems);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResultPayload[size];
    }
}
