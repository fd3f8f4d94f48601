/*
 * The system-bar style for one page background: mode 1 for a light background, 2 for a dark one,
 * and the resolver that tells whether the bars count as dark.
 */
package unnamed;

public final class ThemeConfig {
    public final int mode;
    public final ResourceCheck resolver;

    public ThemeConfig(int mode, ResourceCheck resolver) {
        this.mode = mode;
        this.resolver = resolver;
    }
}
