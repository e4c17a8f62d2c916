package app.config8

/**
 * Holder of the remote settings; CallStateTracker touches its companion so that it is initialised with the tracker.
 */
class RemoteSettings {
    companion object
}
