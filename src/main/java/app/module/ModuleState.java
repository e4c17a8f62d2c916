package app.module;

import android.app.Application;

/**
 * A monitoring module as the module manager sees it: it is initialised with the application and
 * the listener, and moves through the lifecycle stages of State (Phase names the same stages).
 */
public interface ModuleState {

    /** The lifecycle stages of a module. */
    enum State {
        GAZE_CREATE,
        GAZE_INITED,
        GAZE_STARTED,
        GAZE_DESTROYED
    }

    /** The same stages as State, under the name some modules use. */
    enum Phase {
        GAZE_CREATE,
        GAZE_INITED,
        GAZE_STARTED,
        GAZE_DESTROYED
    }

    void init(Application application, ModuleListener listener);

    /** The module's tag, unique among the modules a manager holds. */
    String getTag();
}
