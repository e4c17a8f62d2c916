package app.control;

/**
 * Lifecycle hooks for start, pause, resume, stop and release, plus getType to report a
 * StateType.
 */
public interface StateCallbacks {
    void pause();

    void release();

    void resume();

    StateType getType();

    void start();

    void stop();
}
