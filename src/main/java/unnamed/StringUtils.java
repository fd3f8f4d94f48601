/* String helpers used when reading links. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    // The text before the first delimiter, or the whole string when there is none.
    public static String substringBefore(String string, char delimiter) {
        int index = string.indexOf(delimiter);
        return index == -1 ? string : string.substring(0, index);
    }

    // Splits on any of the delimiters, keeping empty parts; an empty string gives one empty part.
    public static List split(String string, char[] delimiters) {
        List parts = new ArrayList();
        int start = 0;
        for (int i = 0; i < string.length(); i++) {
            if (new String(delimiters).indexOf(string.charAt(i)) != -1) {
                parts.add(string.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(string.substring(start));
        return parts;
    }
}
