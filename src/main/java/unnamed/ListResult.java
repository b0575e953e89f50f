/*
 * Parcelable result holding a list and an optional error message; its status depends only on
 * whether the message is set, and writeToParcel writes both fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

public final class ListResult extends BaseParcelable implements StatusProvider {

    public static final Parcelable.Creator<ListResult> CREATOR = new ListParcelCreator();
    public final List items;
    public final String errorMessage;

    public ListResult(List list, String errorMessage) {
        this.items = list;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Status getStatus() {
        // Any non-null errorMessage, even an empty one, yields Status.r; only null yields
        // Status.v.
        return this.errorMessage != null ? Status.r : Status.v;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be handed to finishObjectHeader after fields 1 and 2 are
        // written.
        int n = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeTypedList(parcel, 1, this.items, false);
        ParcelWriter.writeString(parcel, 2, this.errorMessage, false);
        ParcelWriter.finishObjectHeader(parcel, n);
    }
}
