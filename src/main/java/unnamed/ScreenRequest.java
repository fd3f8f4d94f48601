/*
 * Parcelable holding a screen size, two flags, a count and two optional int arrays; writeToParcel
 * writes them as numbered fields 1 to 6 between ParcelWriter.begin and end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenRequest extends AbstractParcelable {
    public static final Parcelable.Creator<ScreenRequest> CREATOR = new CreatorFactory((byte) 10);
    public final ScreenSize size;
    public final boolean enabled;
    public final boolean active;
    public final int[] ids;
    public final int count;
    public final int[] otherIds;

    public ScreenRequest(ScreenSize size, boolean enabled, boolean active, int[] ids, int count, int[] otherIds) {
        this.size = size;
        this.enabled = enabled;
        this.active = active;
        this.ids = ids;
        this.count = count;
        this.otherIds = otherIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.size, flags);
        // Scalar fields get a header with size 4 followed by one int; booleans are written as 1 or
        // 0.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.active ? 1 : 0);
        int[] ids = this.ids;
        // A null array writes no field 4 at all, so an absent field, not an empty array, stands
        // for null; field 6 follows the same rule.
        if (ids != null) {
            int fieldStart = ParcelWriter.begin(parcel, 4);
            parcel.writeIntArray(ids);
            ParcelWriter.end(parcel, fieldStart);
        }
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.count);
        int[] otherIds = this.otherIds;
        if (otherIds != null) {
            int fieldStart = ParcelWriter.begin(parcel, 6);
            parcel.writeIntArray(otherIds);
            ParcelWriter.end(parcel, fieldStart);
        }
        // Closes the outer frame opened at the start; it must come after every field.
        ParcelWriter.end(parcel, start);
    }
}
