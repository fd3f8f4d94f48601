/* Stand-in for the AdTrace SDK's attribution callback. */
package io.adtrace.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdTraceAttribution attribution);
}
