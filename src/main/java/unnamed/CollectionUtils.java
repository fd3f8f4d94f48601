/* Collection helpers. */
package unnamed;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Delegates to the collection's own contains, so equality follows that collection's rules; a
     * null collection throws NullPointerException.
     */
    public static boolean contains(Collection collection, Object element) {
        return collection.contains(element);
    }
}
