package dispatch;

import java.util.concurrent.Executor;

/**
 * The direct executor: each task runs at once on the thread that hands it in. The one instance is
 * made lazily by ChatUtils.getInstance(), which the future listeners and camera callbacks pass as
 * their executor.
 */
public final class DefaultInstance implements Executor {

    /** The shared instance; null until ChatUtils.getInstance() first runs. */
    public static volatile DefaultInstance instance;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
