package app.diagnostics

import app.listen.ActionListener
import app.pool.ObjectPool
import app.time.Timestamp
import app.transcode.TranscodeSession
import flow.ConnectionRegistry
import flow.Listener
import flow.Source2
import format.WorkThread
import handler.BooleanTaskGroup
import handler.TaskGroup
import java.util.Vector

/**
 * The media engine an EngineDetector watches: it is both the detector's host (the graph its stuck
 * dump serialises) and its listener (told through [notifyDone] once the dump archive is written).
 *
 * Worked out from its callers: EngineDetector (host handed to DebugDumper and ObjectSerializer;
 * listener read for [strokeHandler], the session whose lock the stuck dump takes, and told
 * [notifyDone]) and StartTask (owner.engine: [name], [taskGroup], [sources], [detecting],
 * [engineDetector], [stuck] and [timer], which its seek and start steps read as described on each).
 */
abstract class Engine(
    /** The engine's name: the tag of its log lines and the name of its seek group and timer thread. */
    @JvmField val name: String
) : EngineCore(), EngineDetector.Callback2 {
    /** The session the engine plays for; the stuck dump waits for its current task through its lock. */
    @JvmField
    var strokeHandler: TranscodeSession<*>? = null

    /** Set once a stuck dump has been written; nothing clears it, so it tells whether one ever was. */
    @Volatile
    @JvmField
    var dumpDone: Boolean = false

    /**
     * The seek group: StartTask fills it anew on each start with one seek member per source (each
     * source's fetch at the session's start time) and runs it; a false from any member makes the
     * result false, which StartTask reports as a seek error (a BooleanTaskGroup's combine).
     */
    @JvmField
    val taskGroup: TaskGroup = BooleanTaskGroup(name)

    /**
     * The nodes that seek, in the order they were added to the graph beside [nodes]: StartTask
     * seeks each to the start time, then closes them before the engine starts.
     */
    @JvmField
    val sources: Vector<Source2> = Vector()

    /**
     * Whether [engineDetector] watches the engine for stalls. Only then does StartTask reset the
     * detector's saved position after a seek, and only then does [stuck] report to the detector.
     */
    @Volatile
    @JvmField
    var detecting: Boolean = false

    /** The stall watch on this engine; read while [detecting]. */
    @JvmField
    var engineDetector: EngineDetector? = null

    /**
     * The engine's timer thread: [stuck]'s reports and finished actions run on it, one after
     * another. It runs from the engine's creation until the engine is released.
     */
    @JvmField
    val timer: WorkThread = WorkThread(name)

    /** The engine's action reporter; see [Pending]. */
    @JvmField
    val stuck: Pending = Pending(this)

    init {
        timer.start()
        // A released engine runs nothing more, so its timer thread ends with it.
        listeners.add(Listener { _, current ->
            if (current == ConnectionRegistry.State.STATE_RELEASE) {
                timer.quit()
            }
        })
    }

    /** Told by the detector once its dump archive is written. */
    fun notifyDone() {
        dumpDone = true
    }

    /**
     * The engine's action reporter, the positions the stall watch runs on: nodes report their play
     * position through [onAction] and the end of the stream through [onComplete], and both reach the
     * engine's detector (while [detecting]) on the engine's [timer], in the order they came.
     *
     * StartTask resets it for each run: it cancels a finished action that has not run yet
     * ([cancelToken], whose end no longer holds once the sources are seeked), reports position 0
     * through an item of its own, and then the start time through [onAction].
     */
    class Pending(@JvmField val engine: Engine) : ActionListener {
        /** Makes the position reports ([Item]). */
        @JvmField
        val factory: ObjectPool.Factory<Any> = ObjectPool.Factory<Any> { Item(this) }

        /** The finished action [onComplete] scheduled and that has not run yet; null when there is none. */
        @Volatile
        @JvmField
        var cancelToken: Runnable? = null

        override fun onAction(timestamp: Timestamp) {
            val item = factory.create() as Item
            // Copied, so a node that reuses its Timestamp does not change a report still waiting.
            item.timestamp.value = timestamp.value
            engine.timer.schedule(item)
        }

        override fun onComplete() {
            val finished = FinishedAction(this)
            cancelToken = finished
            engine.timer.schedule(finished)
        }

        /** Where the reports go: the engine's detector while it detects, else nowhere. */
        fun detector(): EngineDetector? = if (engine.detecting) engine.engineDetector else null

        /** One position report, run on the engine's timer. */
        class Item(@JvmField val pending: Pending) : Runnable {
            @JvmField
            val timestamp: Timestamp = Timestamp(0L)

            override fun run() {
                pending.detector()?.onAction(timestamp)
            }
        }

        /** The end-of-stream report; [cancelToken] until it runs. */
        class FinishedAction(@JvmField val pending: Pending) : Runnable {
            override fun run() {
                // Cleared only if no later onComplete has replaced it meanwhile.
                if (pending.cancelToken === this) {
                    pending.cancelToken = null
                }
                pending.detector()?.onComplete()
            }
        }
    }
}
