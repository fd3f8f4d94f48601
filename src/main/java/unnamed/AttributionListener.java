/* A native bridge's attribution listener: each change is posted to the bridge's page. */
package unnamed;

import io.adtrace.sdk.AdTraceAttribution;
import io.adtrace.sdk.OnAttributionChangedListener;

public final class AttributionListener implements OnAttributionChangedListener {
    public final AppInitializer bridge;

    public AttributionListener(AppInitializer bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onAttributionChanged(AdTraceAttribution attribution) {
        WebReplyProxy proxy = bridge.replyProxy;
        if (proxy != null) {
            AppInitializer.postAttribution(proxy);
        }
    }
}
