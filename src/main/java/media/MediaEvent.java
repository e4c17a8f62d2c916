package media;

/**
 * One media event of a player, handed as it is to each listener of a playback.PlayerEvents
 * Dispatcher (app.dispatch.DispatchTaskRunnable's default branch). Its caller reads nothing from
 * it.
 */
public final class MediaEvent {
}
