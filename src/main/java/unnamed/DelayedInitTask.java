/*
 * Runs WebUtils.initialize off the calling thread: type 0 hands a type 1 copy of itself to a new
 * executor, and any other type makes the initialize call directly with a fresh LazyInitializer.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DelayedInitTask implements Runnable {
    public final byte type;
    public final Context context;

    public DelayedInitTask(Context context, byte type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Context context = this.context;
                // Core size 0 and maximum 1 give a single worker thread that ends once the queue
                // is empty, because the keep-alive is zero.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new DelayedInitTask(context, (byte) 1));
                return;
            default:
                WebUtils.initialize(this.context, new LazyInitializer(), WebUtils.defaultCallback, false);
                return;
        }
    }
}
