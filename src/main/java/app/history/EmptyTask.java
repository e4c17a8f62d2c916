/*
 * Status step whose prepare and close steps both do nothing.
 */
package app.history;

import app.gamestatus.BaseStatusDispatcher;

public final class EmptyTask extends BaseStatusDispatcher {
    public EmptyTask() {
        super(0);
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void prepare() {
    }
}
