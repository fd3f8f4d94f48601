/* MainActivity's name for its BackPressCallback. */
package unnamed;

import com.ralretro.app.MainActivity;

public final class NavigationState extends BackPressCallback {
    public NavigationState(MainActivity activity) {
        super(activity);
    }
}
