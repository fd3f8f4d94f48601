/*
 * Stand-in for the AdTrace SDK entry point (the SDK is not served; its attribution service is not
 * rebuilt). It keeps the config it was started with, records every URL handed to appWillOpenUrl,
 * and answers with the attribution and adid last set on it, which stay null until something sets
 * them.
 */
package io.adtrace.sdk;

import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdTrace {
    public static volatile AdTraceConfig config;
    public static volatile AdTraceAttribution attribution;
    public static volatile String adid;
    public static final List<Uri> openedUrls = new CopyOnWriteArrayList<>();

    private AdTrace() {
    }

    public static void onCreate(AdTraceConfig adTraceConfig) {
        config = adTraceConfig;
    }

    public static void appWillOpenUrl(Uri url, Context context) {
        openedUrls.add(url);
    }

    public static AdTraceAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return adid;
    }
}
