/*
 * Serves two unrelated roles, chosen by the constructor. Built with an ApiManager, it listens for
 * connection failures: these are posted to the manager's handler, and onSignInFailed finds the
 * SignInManager for the stored key, disconnects its client with a message and reports the failure.
 * Built with MainActivity, it recolours the screen to match a page background:
 * applyBackgroundColor paints the view and WebView, measures the colour's luminance and restyles
 * the system bars for a light or dark background. The state field is shared by both roles, so each
 * role's methods work only on an instance made by its own constructor.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.google.android.gms.common.ConnectionResult;
import com.ralretro.app.MainActivity;

public final class StatusBarTheme implements ConnectionFailureListener {
    public final Object host;
    public final Object target;
    public final Object webView;
    public final Object prefs;
    /**
     * Holds the ApiManager in the listener role and the last applied colour in the theme role; the
     * theme constructor leaves it null, so the first colour is always applied.
     */
    public Object state;
    public boolean startScriptInstalled;

    public StatusBarTheme(ApiManager manager, com.google.android.gms.common.internal.a client, ClientKey clientKey) {
        this.state = manager;
        this.webView = null;
        this.prefs = null;
        this.startScriptInstalled = false;
        this.host = client;
        this.target = clientKey;
    }

    /**
     * Work is posted to the manager's handler instead of being done on the calling thread.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ((ApiManager) this.state).handler.post(new PairTask(this, connectionResult, (byte) 17));
    }

    public StatusBarTheme(MainActivity mainActivity, View view, WebView webView) {
        this.host = mainActivity;
        this.target = view;
        this.webView = webView;
        this.prefs = mainActivity.getSharedPreferences("ui", Context.MODE_PRIVATE);
    }

    public final void onSignInFailed(ConnectionResult connectionResult) {
        SignInManager signInManager = (SignInManager) ((ApiManager) this.state).clients.get((ClientKey) this.target);
        if (signInManager != null) {
            DebugLog.checkThread(signInManager.manager.handler);
            com.google.android.gms.common.internal.a client = signInManager.client;
            String name = client.getClass().getName();
            StringBuilder sb = new StringBuilder("onSignInFailed for ");
            sb.append(name);
            sb.append(" with ");
            sb.append(connectionResult);
            client.a(sb.toString());
            // The client is disconnected with the failure text first, then onFailure gets the
            // result with a null second argument.
            signInManager.onFailure(connectionResult, null);
        }
    }

    public final void applyBackgroundColor(int color) {
        WindowStyler windowStyler;
        Integer current = (Integer) this.state;
        // A repeated colour returns before any drawing or window work, so the page reporting an
        // unchanged colour again costs nothing.
        if (current != null && color == current.intValue()) {
            return;
        }
        this.state = Integer.valueOf(color);
        ((View) this.target).setBackgroundColor(color);
        ((WebView) this.webView).setBackgroundColor(color);
        ThreadLocal threadLocal = ThemeCache.buffer;
        // The three-element scratch array is kept per thread and reused across calls instead of
        // being allocated each time.
        double[] xyz = (double[]) threadLocal.get();
        if (xyz == null) {
            xyz = new double[3];
            threadLocal.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length == 3) {
            // sRGB to linear, then to CIE XYZ
            double r = ((double) red) / 255.0d;
            if (r < 0.04045d) {
                r /= 12.92d;
            } else {
                r = Math.pow((r + 0.055d) / 1.055d, 2.4d);
            }
            double g = ((double) green) / 255.0d;
            if (g < 0.04045d) {
                g /= 12.92d;
            } else {
                g = Math.pow((g + 0.055d) / 1.055d, 2.4d);
            }
            double b = ((double) blue) / 255.0d;
            if (b < 0.04045d) {
                b /= 12.92d;
            } else {
                b = Math.pow((b + 0.055d) / 1.055d, 2.4d);
            }
            xyz[0] = ((b * 0.1805d) + ((g * 0.3576d) + (r * 0.4124d))) * 100.0d;
            xyz[1] = ((b * 0.0722d) + ((g * 0.7152d) + (r * 0.2126d))) * 100.0d;
            xyz[2] = ((b * 0.9505d) + ((g * 0.1192d) + (r * 0.0193d))) * 100.0d;
            // Y divided by 100 is relative luminance from 0 to 1. Example: white gives 1.0, above
            // 0.5, so the light-background config is chosen; mid grey 128,128,128 linearises to
            // about 0.216 per channel and picks the dark one.
            double luminance = xyz[1] / 100.0d;
            ThemeConfig theme = luminance > 0.5d ? new ThemeConfig(1, ThemeColors.forLightBackground) : new ThemeConfig(2, ThemeColors.forDarkBackground);
            MainActivity mainActivity = (MainActivity) this.host;
            View decorView = mainActivity.getWindow().getDecorView();
            Resources resources = decorView.getResources();
            ResourceCheck resolver = theme.resolver;
            // The same resolver is applied twice to the decor view's resources, giving the
            // status-bar flag and the navigation-bar flag.
            boolean statusBarFlag = (Boolean) resolver.apply(resources);
            Resources resources2 = decorView.getResources();
            boolean navigationBarFlag = (Boolean) resolver.apply(resources2);
            // Picks the styler class by platform level, newest first; below 26 the legacy styler
            // is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowStyler = new Api29WindowStyler();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                windowStyler = new Api28WindowStyler();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                windowStyler = new Api26WindowStyler();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowStyler = new Api21WindowStyler();
            } else {
                windowStyler = new LegacyWindowStyler();
            }
            Window window = mainActivity.getWindow();
            // applyStyle gets the same config for both bars, and finishStyle then completes the
            // change on the window.
            windowStyler.applyStyle(theme, theme, window, decorView, statusBarFlag, navigationBarFlag);
            windowStyler.finishStyle(mainActivity.getWindow());
            return;
        }
        throw new IllegalArgumentException("outXyz must have a length of 3.");
    }
}
