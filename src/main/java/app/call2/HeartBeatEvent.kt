package app.call2

/**
 * Bus event for one heartbeat tick of the app's status heartbeat: an open one-to-one chat
 * (ChatScreenFragment) refreshes the peer's status and user info on it while resumed. It carries
 * no data; the subscriber reads everything it needs from its own view model.
 */
class HeartBeatEvent
