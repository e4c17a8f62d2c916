package com.alnera.video.vibe.internal.dialog

/** EventBus event of the summon bell; its type tells the subscriber what to refresh or open. */
class BellSummonEvent(val type: String)
