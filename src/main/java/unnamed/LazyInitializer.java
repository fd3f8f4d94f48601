/* Runs the profile installer's work on the calling thread. */
package unnamed;

import java.util.concurrent.Executor;

public final class LazyInitializer implements Executor {
    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
