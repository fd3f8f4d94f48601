/*
 * Two small listeners in one: as a window-insets listener it pads the view by the system-bar
 * insets; as the AdTrace attribution listener it hands each change to every bridge listener in
 * AdTraceState.listeners.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.adtrace.sdk.AdTraceAttribution;
import io.adtrace.sdk.OnAttributionChangedListener;

public final class NoOpListener implements OnApplyWindowInsetsListener, OnAttributionChangedListener {

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    @Override
    public final void onAttributionChanged(AdTraceAttribution attribution) {
        for (AttributionListener listener : AdTraceState.listeners) {
            listener.onAttributionChanged(attribution);
        }
    }
}
