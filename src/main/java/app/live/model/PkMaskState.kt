package app.live.model

/** What the mask over a PK anchor's video shows: connecting, anchor away, or nothing (living). */
enum class PkMaskState {
    CONNECTING,
    ANCHOR_LEAVE,
    LIVING
}
