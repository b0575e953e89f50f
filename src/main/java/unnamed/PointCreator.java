/*
 * Rebuilds a coordinate pair from a parcel by walking its field headers until the object's end
 * position. Field 2 is read as latitude and field 3 as longitude, and any other field is skipped.
 * A missing field stays at 0.0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      double longitude = 0.0D;
      double latitude = 0.0D;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if(fieldId != 2) {
            if(fieldId != 3) {
               ParcelReader.skipField(parcel, header);
            } else {
               longitude = ParcelReader.readDouble(parcel, header);
            }
         } else {
            latitude = ParcelReader.readDouble(parcel, header);
         }
      }

      // Checks that reading finished exactly at the recorded end before the object is built.
      ParcelReader.ensureAtEnd(parcel, end);
      return new MovieListing.Coordinates(latitude, longitude);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MovieListing.Coordinates[size];
   }
}
