package app.align;

import Functions.Callback;

/**
 * Each run invokes the callback once; a null callback throws NullPointerException on run.
 */
public final class CallbackTask implements Runnable
{
    public final int kind;

    public final Callback callback;

    public CallbackTask(int kind, Callback callback)
    {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.invoke();
                break;
            default:
                callback.invoke();
                break;
        }
    }
}
