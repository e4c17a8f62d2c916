package app.events3;

/**
 * No fields. LiveEventHub replays the latest one to new liveListFlow collectors.
 */
public final class ListRefreshEvent {
}
