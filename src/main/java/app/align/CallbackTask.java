/*
 * Runnable that invokes a stored Kotlin callback; run calls callback for every value of kind, so
 * kind does not change what happens.
 */
package app.align;

import kotlin.jvm.functions.Function0;

public final class CallbackTask implements Runnable
{
    public final int kind;

    public final Function0 callback;

    public CallbackTask(int kind, Function0 callback)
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
