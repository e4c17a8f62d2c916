package app.diagnostics

import app.transcode.TranscodeSession

/**
 * The media engine an EngineDetector watches: it is both the detector's host (the graph its stuck
 * dump serialises) and its listener (told through [notifyDone] once the dump archive is written).
 *
 * Worked out from its callers: EngineDetector (host handed to DebugDumper and ObjectSerializer;
 * listener read for [strokeHandler], the session whose lock the stuck dump takes, and told
 * [notifyDone]) and StartTask (owner.engine).
 */
abstract class Engine : EngineCore(), EngineDetector.Callback2 {
    /** The session the engine plays for; the stuck dump waits for its current task through its lock. */
    @JvmField
    var strokeHandler: TranscodeSession<*>? = null

    /** Set once a stuck dump has been written; nothing clears it, so it tells whether one ever was. */
    @Volatile
    @JvmField
    var dumpDone: Boolean = false

    /** Told by the detector once its dump archive is written. */
    fun notifyDone() {
        dumpDone = true
    }
}
