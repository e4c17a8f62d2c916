/*
 * Base class for feature modules that tracks a lifecycle state and passes each lifecycle step to a
 * ModuleListener. A module starts in GAZE_CREATE. init stores the application and listener, adds
 * the module to the shared StateListenerRegistry set and moves it to GAZE_INITED. start then moves
 * it to GAZE_STARTED. Issue detection requests are logged and handed to the listener together with
 * their continuation. Callers must call init before start, because start refuses every other
 * state.
 */
package app.module;

import app.detect.DetectIssue;
import app.detect.DetectIssueStatus;
import app.lifecycle7.StateChangeListener;
import app.registry.StateListenerRegistry;
import app.upload.Logger;
import app.device5.JsonUtils;
import app.text.AppHelper;

import android.app.Application;

import com.google.gson.Gson;

import java.util.HashSet;

import kotlin.coroutines.Continuation;

/**
 * 功能组基类
 */
public abstract class BaseModule implements ModuleState, StateChangeListener {
    /**
     * Lifecycle step, written by the constructor, init and start; it is public and read or written
     * without synchronization.
     */
    public State state;

    public Application application;

    public final boolean enabled;

    public final String tag;

    /**
     * May be null; each call to it in this class is guarded by a null check.
     */
    public ModuleListener listener;

    /**
     * The no-argument constructor sets enabled to true.
     */
    public BaseModule() {
        this(true);
    }

    public BaseModule(boolean enabled) {
        super();
        this.enabled = enabled;
        // Every instance gets the same tag: a fixed prefix joined to a marker-stripped suffix.
        this.tag = "GE#".concat(AppHelper.removeMarkers("Gaz(e"));
        this.state = State.GAZE_CREATE;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the same tag as getTag; the logging calls in this class use this one.
     */
    public String getTag2() {
        return tag;
    }

    public final boolean isStarted() {
        return state == State.GAZE_STARTED;
    }

    /**
     * Running init again resets state to GAZE_INITED from any state, while the HashSet keeps a
     * single entry for this module; onInit runs after the module is registered and in GAZE_INITED.
     */
    @Override
    public void init(Application application, ModuleListener listener) {
        this.state = State.GAZE_INITED;
        this.application = application;
        this.listener = listener;
        // The registry set is static and shared, so the add is done while holding its monitor;
        // other users of the set must lock on it too.
        HashSet<StateChangeListener> listeners = StateListenerRegistry.listeners;
        synchronized (listeners) {
            listeners.add(this);
        }
        if (this.listener != null) {
            this.listener.onInit(this);
        }
    }

    /**
     * Logs the issue parameters as JSON and hands the issue and completion to the listener, then
     * returns null instead of a status; with no listener the completion goes nowhere.
     */
    public Object detectIssue(DetectIssue issue, Continuation<? super DetectIssueStatus> completion) {
        Logger logger = Logger.INSTANCE;
        String tag = this.getTag2();
        Gson gson = JsonUtils.gson;
        logger.d(tag, "onDetectIssue: ".concat(JsonUtils.toJson(issue.params)));
        if (this.listener != null) {
            this.listener.onIssue(issue, completion);
        }
        return null;
    }

    /**
     * Only a module in GAZE_INITED can start: a second start finds GAZE_STARTED, fails this first
     * check, logs an error and returns without calling onStart again.
     */
    public void start() {
        if (state != State.GAZE_INITED) {
            Logger.INSTANCE.e(this.getTag2(), "fcd47d06b7");
            return;
        }
        if (this.state == State.GAZE_DESTROYED) {
            Logger.INSTANCE.e(this.getTag2(), "d8d73");
            return;
        }
        if (this.isStarted()) {
            Logger.INSTANCE.e(this.getTag2(), "7ef44c");
            return;
        }
        // The state changes before onStart, so isStarted already returns true inside the listener.
        this.state = State.GAZE_STARTED;
        if (this.listener != null) {
            this.listener.onStart(this);
        }
    }
}
