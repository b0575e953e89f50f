/*
 * Rebuilds an hv2 from a parcel by reading tagged fields until the end position from op0.z. Id 1
 * fills the boolean, 2 the string, and 3 and 4 the two ints. Absent fields keep null, false or 0,
 * and a repeated id keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = op0.z(parcel);
        String text = null;
        boolean flag = false;
        int field4 = 0;
        int field3 = 0;
        while (parcel.dataPosition() < end) {
            int header = op0.s(parcel);
            int fieldId = op0.l(header);
            if (fieldId == 1) {
                flag = op0.m(parcel, header);
            } else if (fieldId == 2) {
                text = op0.f(parcel, header);
            } else if (fieldId == 3) {
                field3 = op0.u(parcel, header);
            } else if (fieldId != 4) {
                op0.y(parcel, header);
            } else {
                field4 = op0.u(parcel, header);
            }
        }
        // Called once after the loop with the same end position.
        op0.k(parcel, end);
        return new hv2(flag, text, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array for parcel array creation; its elements start null.
        return new hv2[size];
    }
}
