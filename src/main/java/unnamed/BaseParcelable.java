/*
 * Parcelable base whose describeContents is final and always returns 0.
 */
package unnamed;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    // from Parcelable

    @Override
    public final int describeContents() {
        return 0;
    }


}
