/*
 * Base of the app's activities: a ComponentActivity whose back dispatcher is handed out lazily
 * through backDispatcherLazy.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BaseActivity extends ComponentActivity {
    public final Lazy<OnBackPressedDispatcher> backDispatcherLazy = LazyKt.lazy(() -> getOnBackPressedDispatcher());
}
