/* The two bar-darkness answers StatusBarTheme chooses between. */
package unnamed;

public final class ThemeColors {
    public static final ResourceCheck forLightBackground = new ResourceCheck(false);
    public static final ResourceCheck forDarkBackground = new ResourceCheck(true);

    private ThemeColors() {
    }
}
