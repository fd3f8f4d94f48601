/*
 * Runs an initializer's work after the first frame: the profile is written by a DelayedInitTask
 * posted 5 to 6 seconds later on the main thread, off the start's critical path.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class InitializerFrameCallback implements Choreographer.FrameCallback {
    public final ProfileInstallerInitializer initializer;
    public final Context context;

    public InitializerFrameCallback(ProfileInstallerInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(context, (byte) 0), 5000 + new Random().nextInt(1000));
    }
}
