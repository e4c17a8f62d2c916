package app.registry;

import java.util.HashSet;

import app.lifecycle7.StateChangeListener;

/**
 * The process-wide set of state listeners: each gaze module (BaseModule) adds itself here in
 * init. Writers and readers lock the set itself, as BaseModule.init does.
 */
public final class StateListenerRegistry {

    public static final HashSet<StateChangeListener> listeners = new HashSet<>();

    private StateListenerRegistry() {
    }
}
