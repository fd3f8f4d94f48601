/* Tells whether the system bars sit on a dark background; fixed by the page colour. */
package unnamed;

import android.content.res.Resources;

public final class ResourceCheck {
    public final boolean dark;

    public ResourceCheck(boolean dark) {
        this.dark = dark;
    }

    public final Boolean apply(Resources resources) {
        return Boolean.valueOf(dark);
    }
}
