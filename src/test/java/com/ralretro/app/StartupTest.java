/*
 * Runs the startup provider and checks the AppInitializer it leaves in the static sInstance. The
 * profile installer runs and writes its marker file, discovery skips or fails on bad metadata
 * entries, and initializing a class already in progress reports a cycle. A last test checks that
 * neither bridge is installed when the WebView lacks the needed features.
 */
package com.ralretro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdTraceState;
import unnamed.AppInitializer;
import unnamed.InitializationException;
import unnamed.StartupProvider;

/** Startup initializers through the manifest's provider, and the WebView feature gates. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static AppInitializer startProvider() {
        // sInstance is cleared first so that a non-null result can only come from this provider
        // run and not from an earlier test.
        AppInitializer.sInstance = null;
        Robolectric.setupContentProvider(StartupProvider.class, "com.ralretro.app.androidx-startup");
        return AppInitializer.sInstance;
    }

    @Test
    public void providerRunsProfileInstallerWhichWritesTheProfile() throws Exception {
        AppInitializer initializer = startProvider();
        assertTrue(initializer.initialized.containsKey(ProfileInstallerInitializer.class));
        File mark = new File(RuntimeEnvironment.getApplication().getFilesDir(), "profileInstalled");
        // The main-looper clock is advanced seven seconds. The write may finish off the main
        // thread, so the file is then polled every 50 ms up to 100 times, about five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        for (int i = 0; i < 100 && !mark.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(mark.exists());
    }

    @Test
    public void discoveryErrors() {
        AppInitializer initializer = startProvider();
        String startup = RuntimeEnvironment.getApplication().getString(R.string.androidx_startup);
        Bundle bundle = new Bundle();
        // Keys are class names, and only entries whose value equals the androidx_startup string
        // are discovered. The known class with that value is kept, while the unknown class with
        // another value is skipped, leaving one entry.
        bundle.putString("java.lang.String", startup);
        bundle.putString("no.such.Initializer", "other");
        initializer.discoverInitializers(bundle);
        assertEquals(1, initializer.discovered.size());

        // Once the unknown class carries the matching value, loading it fails, and the
        // ClassNotFoundException arrives wrapped in InitializationException.
        bundle.putString("no.such.Initializer", startup);
        try {
            initializer.discoverInitializers(bundle);
            fail();
        } catch (InitializationException expected) {
            assertTrue(expected.getCause() instanceof ClassNotFoundException);
        }

        // Putting the class into the in-progress set beforehand makes doInitialize see a cycle and
        // throw with the asserted message.
        HashSet inProgress = new HashSet();
        inProgress.add(ProfileInstallerInitializer.class);
        try {
            initializer.doInitialize(ProfileInstallerInitializer.class, inProgress);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("Cannot initialize androidx.profileinstaller.ProfileInstallerInitializer. Cycle detected.", expected.getMessage());
        }
    }

    @Test
    public void bridgesWaitForWebViewFeatures() {
        // Robolectric's WebView offers no support-library features, so neither bridge is installed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The native bridge's listener must be absent from the shared AdTraceState.listeners, and
        // themeSync must report no document-start script.
        assertFalse(AdTraceState.listeners.contains(activity.nativeBridge.listener));
        assertFalse(activity.themeSync.startScriptInstalled);
    }
}
