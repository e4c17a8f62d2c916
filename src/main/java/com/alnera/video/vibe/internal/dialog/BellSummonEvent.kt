package com.alnera.video.vibe.internal.dialog

/**
 * EventBus event of the summon bell: the same class as [TextHolder], which SummonManager posts and
 * GiftPanelView subscribes to; its type is the holder's value.
 */
typealias BellSummonEvent = TextHolder

val BellSummonEvent.type: String
    get() = value
