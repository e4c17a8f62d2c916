package app.call3;

/**
 * Where a profile or gift request was entered from, beyond the follow type.
 */
public enum EntryPoint {
    Moment
}
