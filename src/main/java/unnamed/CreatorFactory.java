/*
 * Reads the app's numbered-field parcelables back: type 10 a ScreenRequest, type 11 a ScreenSize.
 * Unknown fields are skipped; absent ones keep their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * One creator class serves two parcelables, chosen by type: 11 builds a ScreenSize, and any other
 * value builds a ScreenRequest.
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final byte type;

    public CreatorFactory(byte type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the outer object header and returns the position where this object's data ends;
        // the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for any field absent from the parcel: null for the size and arrays,
        // false for the flags and zero for the numbers.
        ScreenSize size = null;
        boolean enabled = false;
        boolean active = false;
        int[] ids = null;
        int count = 0;
        int[] otherIds = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            // Each field header carries an id and a size; the id picks the branch, and the size
            // lets the reader step past a field.
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            // A field id only has meaning together with type, so field 1 is the width for a
            // ScreenSize but the nested size for a ScreenRequest.
            if (this.type == 11 && field == 1) {
                width = SafeParcelReader.readInt(parcel, header);
            } else if (this.type == 11 && field == 2) {
                height = SafeParcelReader.readInt(parcel, header);
            } else if (this.type == 10 && field == 1) {
                size = SafeParcelReader.createParcelable(parcel, header, ScreenSize.CREATOR);
            } else if (this.type == 10 && field == 2) {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            } else if (this.type == 10 && field == 3) {
                active = SafeParcelReader.readBoolean(parcel, header);
            } else if (this.type == 10 && field == 4) {
                ids = SafeParcelReader.createIntArray(parcel, header);
            } else if (this.type == 10 && field == 5) {
                count = SafeParcelReader.readInt(parcel, header);
            } else if (this.type == 10 && field == 6) {
                otherIds = SafeParcelReader.createIntArray(parcel, header);
            } else {
                // Unknown ids, including ids 3 to 6 when type is 11, are skipped by their size
                // instead of failing the read.
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the read position does not land exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        if (this.type == 11) {
            return new ScreenSize(width, height);
        }
        return new ScreenRequest(size, enabled, active, ids, count, otherIds);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed arrays let Parcel build arrays of either parcelable.
        return this.type == 11 ? new ScreenSize[size] : new ScreenRequest[size];
    }
}
