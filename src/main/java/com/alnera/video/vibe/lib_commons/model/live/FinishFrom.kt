package com.alnera.video.vibe.lib_commons.model.live

/** Which kind of session ended: a live room, a private room or a video call. */
enum class FinishFrom {
    LiveFinish,
    PrivateFinish,
    VideoFinish,
}
