package app.call2

import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/**
 * Posted when a coin pay dialog closes: how often it was shown, and for which scene.
 */
class EventPayCount(val count: Int, val scene: EventScene)
