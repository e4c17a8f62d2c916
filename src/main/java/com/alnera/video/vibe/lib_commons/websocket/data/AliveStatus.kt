package com.alnera.video.vibe.lib_commons.websocket.data

/** The state of the app's long-lived socket connection. */
enum class AliveStatus {
    Idle,
    Connecting,
    Ready,
    Closing,
    Closed,
    Failure,
    Disable,
}
