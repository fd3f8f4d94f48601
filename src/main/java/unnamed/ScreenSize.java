/* Parcelable screen size: width and height as numbered fields 1 and 2. */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScreenSize extends AbstractParcelable {
    /**
     * Reading back goes through CreatorFactory type 11, which expects width as field 1 and height
     * as field 2.
     */
    public static final Parcelable.Creator<ScreenSize> CREATOR = new CreatorFactory((byte) 11);
    public final int width;
    public final int height;

    public ScreenSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the outer object header with a placeholder size, which end fills in once both
        // fields are written.
        int start = ParcelWriter.begin(parcel, 20293);
        // Each int field declares a fixed 4-byte size in its header, so width and height take 8
        // bytes each, header included.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ParcelWriter.end(parcel, start);
    }
}
