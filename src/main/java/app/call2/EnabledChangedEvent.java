package app.call2;

/**
 * EventBus event posted by ConfigState.applyEnabled after ConfigState.enabled and its enabledState
 * flow take the new value; listeners read the value from there. Carries no data.
 */
public final class EnabledChangedEvent {
}
