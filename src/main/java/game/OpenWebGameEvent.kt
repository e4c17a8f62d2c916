package game

import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * Event-bus request to open the web game [info] that the web page named (ComInfoJsImp posts it).
 */
class OpenWebGameEvent(val info: GameInfo)
