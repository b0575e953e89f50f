/*
 * Rebuilds a ConfigParams from a parcel written in the ParcelReader field-header format. It reads
 * the object header to learn where the object ends, then reads tagged fields until that position.
 * Each known field id goes into a local; unknown ids are skipped. The locals are then passed to
 * the ConfigParams constructor. A field missing from the parcel keeps its default of false or
 * null.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        // childEnd is the data position just past this object. The loop stops there, so data that
        // follows this object in the same parcel is left unread.
        final int childEnd = ParcelReader.beginObjectHeader(in);
        boolean enableLogging = false;
        String loggerOverrideName = null;
        boolean refreshProperties = false;
        IBinder staleHandleThreshold = null;
        boolean verifyAnalytics = false;
        boolean extraFlag = false;

        while (in.dataPosition() < childEnd) {
            int parentheticalThing = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(parentheticalThing)) {
                case 1:
                    loggerOverrideName = ParcelReader.readString(in, parentheticalThing);
                    break;

                case 2:
                    enableLogging = ParcelReader.readBoolean(in, parentheticalThing);
                    break;

                case 3:
                    refreshProperties = ParcelReader.readBoolean(in, parentheticalThing);
                    break;

                case 4:
                    staleHandleThreshold = ParcelReader.readStrongBinder(in, parentheticalThing);
                    break;

                case 5:
                    verifyAnalytics = ParcelReader.readBoolean(in, parentheticalThing);
                    break;

                case 6:
                    extraFlag = ParcelReader.readBoolean(in, parentheticalThing);
                    break;

                default:
                    ParcelReader.skipUnknownField(in, parentheticalThing);
                    break;
            }
        }

        ParcelReader.finishObjectHeader(in, childEnd);
        // Constructor order does not follow the local declarations. The string from id 1 comes
        // first, then the booleans from ids 2 and 3, the binder from id 4, and the booleans from
        // ids 5 and 6.
        return new ConfigParams(
                loggerOverrideName, enableLogging, refreshProperties, staleHandleThreshold, verifyAnalytics, extraFlag);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new ConfigParams[size];
    }
}
