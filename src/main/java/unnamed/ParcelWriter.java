/*
 * Writes the numbered-field parcel layout: each field starts with a header int, the field id in
 * the low 16 bits and its size in the high 16 bits, or 0xFFFF there with the size in the next int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    // Opens a field of unknown size and returns where its data starts, for end.
    public static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // Writes the size of the field opened at start into its header.
    public static void end(Parcel parcel, int start) {
        int position = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(position - start);
        parcel.setDataPosition(position);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    // A null value writes no field.
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        end(parcel, start);
    }
}
