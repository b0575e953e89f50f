/*
 * Rebuilds an ax2 from a parcel by reading tagged fields until the end position from op0.z. Id 1
 * fills the string, 2 the binder, 3 the first flag and 4 the second, and any other id goes to
 * op0.y. Absent fields keep null or false, a repeated id keeps its last value, and op0.k is called
 * with the end once the loop finishes.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = op0.z(parcel);
        String text = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = op0.s(parcel);
            int fieldId = op0.l(header);
            if (fieldId == 1) {
                text = op0.f(parcel, header);
            } else if (fieldId == 2) {
                binder = op0.t(parcel, header);
            } else if (fieldId == 3) {
                firstFlag = op0.m(parcel, header);
            } else if (fieldId != 4) {
                op0.y(parcel, header);
            } else {
                secondFlag = op0.m(parcel, header);
            }
        }
        op0.k(parcel, end);
        return new ax2(text, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array for parcel array creation; its elements start null.
        return new ax2[size];
    }
}
