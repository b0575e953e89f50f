/*
 * Parcelable settings holding a flag, a label and two enum-mapped values, written as fields 1 to
 * 4. The constructor stores each mapped value minus one, and each getter maps that stored index
 * back through the same mapper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionOptions extends BaseParcelable {
    public static final Parcelable.Creator<SessionOptions> CREATOR;
    public final boolean enabled;
    public final String label;
    public final int modeIndex;
    public final int typeIndex;

    public SessionOptions(boolean enabled, String label, int mode, int type) {
        this.enabled = enabled;
        this.label = label;
        // Fields 3 and 4 of the parcel carry these stored indexes, not the raw constructor
        // arguments.
        modeIndex = EnumMapperB.map(mode) - 1;
        typeIndex = EnumMapperA.map(type) - 1;
    }

    public final String getLabel() {
        return label;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final int getType() {
        return EnumMapperA.map(typeIndex);
    }

    public final int getMode() {
        return EnumMapperB.map(modeIndex);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, enabled);
        ParcelWriter.writeString(parcel, 2, label, false);
        ParcelWriter.writeInt(parcel, 3, modeIndex);
        ParcelWriter.writeInt(parcel, 4, typeIndex);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    static {
        // Parcels of this type are read back through SettingsCreator.
        CREATOR = new SettingsCreator();
    }
}
