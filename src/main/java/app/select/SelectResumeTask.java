/*
 * Runnable that, when run, calls trySelect on its SelectInstance with its SelectHandle as the
 * clause and Unit as the result, ignoring the boolean outcome.
 */
package app.select;

import kotlin.Unit;

public final class SelectResumeTask implements Runnable {
    public final SelectInstance select;
    public final SelectHandle handle;

    public SelectResumeTask(SelectInstance selectInstance, SelectHandle selectHandle) {
        this.select = selectInstance;
        this.handle = selectHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Unit unit = Unit.INSTANCE;
        this.select.trySelect(this.handle, unit);
    }
}
