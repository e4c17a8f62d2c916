package app.gamestatus;

import java.util.concurrent.Executor;

/**
 * The main-thread executor MainStatusDispatcher keeps as helper: each command is posted to the
 * main looper through the dispatcher's shared instance, never run inline.
 */
public final class CouponDetail implements Executor {
    /** The executor's kind; 0 is the main-thread one that MainStatusDispatcher builds. */
    public final int kind;

    public CouponDetail(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        MainStatusDispatcher.getInstance().postToMainThread(command);
    }
}
