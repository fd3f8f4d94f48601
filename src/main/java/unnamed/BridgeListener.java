/*
 * The page's message listener for both bridges: type 1 hands native-bridge messages to the
 * AppInitializer, type 2 takes an "r,g,b" page colour for the StatusBarTheme, saves and applies it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat;

/**
 * One listener class serves both bridges: type decides whether target is an AppInitializer or a
 * StatusBarTheme, and the cast in each branch relies on that pairing.
 */
public final class BridgeListener implements WebViewCompat.WebMessageListener {
    public final Object target;
    public final byte type;

    public BridgeListener(Object target, byte type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        // Any type other than 1 is handled as a colour message.
        switch (this.type) {
            case 1:
                ((AppInitializer) this.target).onMessage(message.getData(), new WebReplyProxy(replyProxy));
                return;
            default:
                String data = message.getData();
                // A null payload becomes zero parts and is dropped by the length check, while
                // "12,34,56" gives exactly three parts.
                String[] parts = data == null ? new String[0] : data.split(",");
                if (parts.length != 3) {
                    return;
                }
                int[] rgb = new int[3];
                // Each part is trimmed, so " 12, 34 ,56" parses to 12, 34, 56; a non-number or a
                // value outside 0 to 255 drops the whole message and leaves the saved colour
                // unchanged.
                for (int i = 0; i < 3; i++) {
                    try {
                        rgb[i] = Integer.parseInt(parts[i].trim());
                    } catch (NumberFormatException ignored) {
                        return;
                    }
                    if (rgb[i] < 0 || rgb[i] > 255) {
                        return;
                    }
                }
                int color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                StatusBarTheme theme = (StatusBarTheme) this.target;
                ((SharedPreferences) theme.prefs).edit().putInt("page_background_color", color).apply();
                theme.applyBackgroundColor(color);
                return;
        }
    }
}
