/*
 * Feeds colour strings to the theme bridge and checks the result on the activity. The root
 * background takes the colour, the light status-bar appearance follows the colour's lightness, and
 * the value persists in the ui shared preferences so a new activity starts with it. Malformed
 * strings change nothing.
 */
package com.ralretro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.webkit.WebMessageCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BridgeListener;

/** Page theme bridge: "r,g,b" is saved, painted and sets the system bars light or dark. */
@RunWith(RobolectricTestRunner.class)
public class ThemeBridgeTest {
    private static boolean lightBars(MainActivity activity) {
        // Reads the status-bar appearance flag back through the compat controller on the
        // activity's window.
        return new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).isAppearanceLightStatusBars();
    }

    private static int rootColor(MainActivity activity) {
        return ((ColorDrawable) activity.root.getBackground()).getColor();
    }

    @Test
    public void pageColourIsSavedPaintedAndSetsBars() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any message arrives, the root shows the app's background colour resource.
        assertEquals(activity.getColor(R.color.background), rootColor(activity));
        BridgeListener bridge = new BridgeListener(activity.themeSync, (byte) 2);

        // Spaces after the commas are accepted. 250,250,245 counts as light while 128,128,128 does
        // not, so the threshold lies between them.
        bridge.onPostMessage(activity.webView, new WebMessageCompat("250, 250, 245"), null, true, null);
        assertEquals(Color.rgb(250, 250, 245), rootColor(activity));
        assertTrue(lightBars(activity));

        bridge.onPostMessage(activity.webView, new WebMessageCompat("128,128,128"), null, true, null);
        assertEquals(Color.rgb(128, 128, 128), rootColor(activity));
        assertFalse(lightBars(activity));

        // A wrong number of parts, a non-number and values outside 0 to 255 are each ignored, so
        // the last good colour stays both painted and stored.
        for (String bad : new String[]{"1,2", "1,2,3,4", "a,2,3", "256,0,0", "-1,0,0"}) {
            bridge.onPostMessage(activity.webView, new WebMessageCompat(bad), null, true, null);
        }
        assertEquals(Color.rgb(128, 128, 128), rootColor(activity));
        assertEquals(Color.rgb(128, 128, 128), RuntimeEnvironment.getApplication()
                .getSharedPreferences("ui", Context.MODE_PRIVATE).getInt("page_background_color", 0));

        // A new activity reads the stored colour and starts on that grey rather than the resource
        // background.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.rgb(128, 128, 128), rootColor(next));
    }
}
