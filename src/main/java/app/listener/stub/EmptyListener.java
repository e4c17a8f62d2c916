/*
 * No-op StateCallbacks implementation: every lifecycle method does nothing and getType reports
 * StateType.None. Since no state is kept, calls in any order have no effect.
 */
package app.listener.stub;

import app.control.StateCallbacks;
import app.control.StateType;

public final class EmptyListener implements StateCallbacks {

    @Override
    public StateType getType() {
        return StateType.None;
    }

    @Override
    public void release() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }
}
