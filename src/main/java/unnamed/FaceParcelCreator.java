/*
 * Rebuilds a FaceParcel from a Parcel laid out as tagged fields: validateHeader gives the position
 * where the object ends, then each field header carries an id that picks which local receives the
 * value. Fields may arrive in any order, a repeated id keeps its last value, unknown ids are
 * skipped, and any field that never appears keeps the default set before the loop.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.FaceParcel;
import com.google.android.gms.vision.face.internal.client.LandmarkParcel;

public final class FaceParcelCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        int versionCode = 0;
        int id = 0;
        float centerX = 0.0F;
        float centerY = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        float leftEyeOpenProbability = 0.0F;
        float rightEyeOpenProbability = 0.0F;
        float smilingProbability = 0.0F;
        // Absent Euler angles stay at Float.MAX_VALUE and an absent score stays at -1, unlike the
        // other floats, which default to 0.
        float eulerY = Float.MAX_VALUE;
        float eulerZ = Float.MAX_VALUE;
        float eulerX = Float.MAX_VALUE;
        LandmarkParcel[] landmarks = null;
        FaceFeatureParcel[] features = null;
        float score = -1.0F;
        // Read each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    centerX = ParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    centerY = ParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    width = ParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    height = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    eulerY = ParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    eulerZ = ParcelReader.readFloat(parcel, header);
                    break;
                case 9:
                    // Landmarks and features stay null, not empty arrays, when their field is
                    // absent.
                    landmarks = (LandmarkParcel[]) ParcelReader.createTypedArray(parcel, header, LandmarkParcel.CREATOR);
                    break;
                case 10:
                    leftEyeOpenProbability = ParcelReader.readFloat(parcel, header);
                    break;
                case 11:
                    rightEyeOpenProbability = ParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    smilingProbability = ParcelReader.readFloat(parcel, header);
                    break;
                case 13:
                    features = (FaceFeatureParcel[]) ParcelReader.createTypedArray(parcel, header, FaceFeatureParcel.CREATOR);
                    break;
                case 14:
                    eulerX = ParcelReader.readFloat(parcel, header);
                    break;
                case 15:
                    score = ParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel that carries extra fields still be read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Compares the final read position with end before anything is built from the values.
        ParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field ids: the three angles (ids 7, 8 and 14) come before
        // landmarks (id 9), so match arguments by name, not by id.
        return new FaceParcel(versionCode, id, centerX, centerY, width, height, eulerY, eulerZ, eulerX, landmarks,
                leftEyeOpenProbability, rightEyeOpenProbability, smilingProbability, features, score);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Typed as FaceParcel[] so callers can cast the result to that array type.
        return new FaceParcel[i];
    }
}
