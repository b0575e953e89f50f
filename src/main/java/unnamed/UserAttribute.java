/*
 * Parcelable user attribute holding a name, timestamp and origin, with its value stored in one of
 * three typed fields, or in none when the value is null. The checking constructor validates the
 * name, sorts the value by its runtime type and sets version 2. The eight-argument constructor
 * takes the field values directly and maps a version-1 float into the double field. getValue
 * returns the first field that is set, and parcel writing is handed to UserAttributeCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends BaseParcelable {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new UserAttributeCreator();
    public final Double doubleValue;
    public final int version;
    public final Long longValue;
    public final String stringValue;
    public final String name;
    public final long timestamp;
    public final String origin;

    public UserAttribute(String name, long timestamp, Object value, String origin) {
        InputChecks.checkString(name);
        this.version = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // Only Long, String and Double are accepted; an Integer or Float raises an argument error,
        // so a count of 5 must be passed as 5L.
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (value instanceof Double) {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        } else {
            ArgumentErrors.raise("User attribute given of un-supported type");
            throw null;
        }
    }

    /**
     * Checks long, then double, then string, so if the eight-argument constructor set more than
     * one field, the long wins; returns null when none is set.
     */
    public final Object getValue() {
        Long l = this.longValue;
        if (l != null) {
            return l;
        }
        Double d = this.doubleValue;
        if (d != null) {
            return d;
        }
        String str = this.stringValue;
        if (str != null) {
            return str;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        UserAttributeCreator.writeToParcel(this, parcel, i);
    }

    public UserAttribute(UserAttributeRecord record) {
        // Goes through the checking constructor, so record values follow the same name check and
        // type rules.
        this(record.name, record.timestamp, record.value, record.origin);
    }

    /**
     * Unlike the checking constructor, this one neither validates the name nor checks that only
     * one value field is set.
     */
    public UserAttribute(int version, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        // For version 1, the value comes from floatValue widened to double and doubleValue is
        // ignored, so 1.5f becomes 1.5. For any other version, doubleValue is used and floatValue
        // is ignored.
        Double valueOf = 1 == version ? floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null : doubleValue;
        this.doubleValue = valueOf;
        this.stringValue = stringValue;
        this.origin = origin;
    }
}
