/* Per-thread scratch space for StatusBarTheme's colour maths. */
package unnamed;

public final class ThemeCache {
    public static final ThreadLocal buffer = new ThreadLocal();

    private ThemeCache() {
    }
}
