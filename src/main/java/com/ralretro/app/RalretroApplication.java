/*
 * Initializes the AdTrace SDK at process start in production with warning-level logging, then sets
 * AdTraceState.initialized, which MainActivity checks before forwarding attribution links.
 */
package com.ralretro.app;

import android.app.Application;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceConfig;
import io.adtrace.sdk.LogLevel;

import unnamed.AdTraceState;
import unnamed.NoOpListener;

public final class RalretroApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // The flag stops a repeated call from configuring the SDK again.
        if (!AdTraceState.initialized) {
            AdTraceConfig adTraceConfig = new AdTraceConfig(this, "YOUR_ADTRACE_APP_TOKEN", "production");
            adTraceConfig.setLogLevel(LogLevel.WARN);
            adTraceConfig.setOnAttributionChangedListener(new NoOpListener());
            AdTrace.onCreate(adTraceConfig);
            AdTraceState.initialized = true;
        }
    }
}
