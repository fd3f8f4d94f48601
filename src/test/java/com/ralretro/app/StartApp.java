/*
 * Smoke test that starts the app as the platform would: it creates the startup provider, then
 * MainActivity. It prints the application class, the loaded URL, the visible view tree and the
 * initializers that ran. The only assertion is that the /app start page was loaded.
 */
package com.ralretro.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The start: the host creates RalretroApplication and MainActivity and shows what loaded. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The platform creates the manifest's providers before the first activity; Robolectric
        // leaves that to the caller.
        Robolectric.setupContentProvider(unnamed.StartupProvider.class, "com.ralretro.app.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("loaded: " + url);
        print(activity.root, "");
        System.out.println("initializers: " + unnamed.AppInitializer.sInstance.initialized.keySet());
        assertEquals("https://tradeapp.example/app", url);
    }

    /**
     * Prints each visible view with its resource entry name, indented two spaces per level; a
     * hidden view ends its whole branch.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName throws for a view without an id, so every visible view in the tree
        // must carry one.
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
