/*
 * Watches an engine for stalls and dumps its state when it stalls. onAction records each incoming
 * timestamp in position, and StuckCheckTask.doWork compares position with the value it copied into
 * duration on its previous run; an unchanged value marks the engine stuck. A stuck check logs and
 * reports, replaces the task, writes a JSON dump of host into a zip under dir named by uuid, and
 * calls notifyDone on the listener. It also sets pending, so the next onAction or onComplete sends
 * a follow-up report through dumpState, and onAction then hands the task to detector.up again.
 * lock guards position, duration and pending, and the worker thread runs from construction until
 * onReleased.
 */
package app.diagnostics

import app.listen.ActionListener
import app.marker.Marker
import app.text.AppHelper
import app.transcode.TranscodeSession
import app.util5.AppRuntimeUtils
import app.game.GameSupport
import app.strings.StringFieldAppender
import app.socket.FieldFormatter2.MessageLogFilter
import app.time.Timestamp
import flow.ConnectionRegistry
import flow.Listener
import flow.Stroke
import format.WorkThread
import handler.ScheduledTask
import app.report.ReportEvent as ReportBuilder
import org.json.JSONObject
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class EngineDetector(
    val dir: String,
    val listener: Callback2,
    val host: Engine,
    val interval: Timestamp,
    source: TranscodeSession.DetectorMonitor
) : Stroke.StrokeListener, Listener, ActionListener, Marker {
    /**
     * Fixed per detector: uuid tags every report and log line and names the dump file, so each
     * stuck event of one detector writes to the same path, and FileOutputStream replaces the
     * previous dump.
     */
    val uuid = UUID.randomUUID().toString()
    val lock = Any()
    /**
     * position holds the latest timestamp from onAction, and duration holds the position copied by
     * the last StuckCheckTask run, not a media length; both are written only under lock.
     */
    val position = Timestamp(0L)
    val duration = Timestamp(0L)
    /**
     * Set by a stuck check and cleared by the first onAction or onComplete that sees it, so each
     * setting yields one follow-up report.
     */
    @Volatile
    var pending = false
    /**
     * Stored as Monitor but always assigned from a DetectorMonitor parameter, so the casts back in
     * dumpState and dumpEngine hold, since source is a val.
     */
    val source: Monitor = source
    val detector = WorkThread(AppHelper.removeMarkers("Det(ect)or"))

    /**
     * The worker thread starts at construction and is shut down in onReleased.
     */
    init {
        detector.start()
    }

    /**
     * Initialized after detector is created and started in declaration order, since the task's
     * ScheduledTask constructor takes detector.detector.
     */
    var stuckTask = StuckCheckTask(this)

    /**
     * Replaces the task on start; the fresh task is not passed to detector.up here.
     */
    override fun onStart() {
        restartTask()
    }

    /**
     * Copies the value instead of keeping timestamp, so later changes to the caller's mutable
     * Timestamp leave position alone. pending is read and cleared under lock, while dumpState and
     * detector.up run outside it.
     */
    override fun onAction(timestamp: Timestamp) {
        var fire = false
        synchronized(lock) {
            position.value = timestamp.value
            if (pending) {
                pending = false
                fire = true
            }
        }
        if (fire) {
            dumpState()
            detector.up(stuckTask, interval)
        }
    }

    /**
     * Replaces the task before the pending check; unlike onAction, it passes no task to
     * detector.up after dumpState.
     */
    override fun onComplete() {
        restartTask()
        var fire = false
        synchronized(lock) {
            if (pending) {
                pending = false
                fire = true
            }
        }
        if (fire) {
            dumpState()
        }
    }

    /**
     * Sends the follow-up report with the owner tag, uuid, position and owner duration, and logs
     * the same values together with interval; position is read here without lock.
     */
    fun dumpState() {
        val monitor = source as TranscodeSession.DetectorMonitor
        ReportBuilder(AppHelper.removeMarkers("eng(ine)_st*uck+_mi,sta-ke")).apply {
            level = 0
            sampleRate = 100
            addParam(AppHelper.removeMarkers("typ(e"), monitor.owner.tag.toString())
            addParam(AppHelper.removeMarkers("uui(d"), uuid.toString())
            addParam(AppHelper.removeMarkers("pos(iti)on"), position.millis().toString())
            addParam(AppHelper.removeMarkers("dur(ati)on"), monitor.owner.duration.millis().toString())
            kotlin.jvm.internal.EY_2.a2H(build())
        }
        val builder = StringBuilder()
        GameSupport.appendFields(
            builder,
            monitor.owner.tag,
            " mi(sre)por*t: +uui,d =- ",
            uuid,
            ", d(ete)ctP*eri+od ,= "
        )
        AppRuntimeUtils.logInfo(
            AppHelper.removeMarkers("Det(ect)or"),
            builder.append(interval.millis())
                .append(AppHelper.removeMarkers(", p(osi)tio*n =+ "))
                .append(position.millis())
                .append(AppHelper.removeMarkers(", d(ura)tio*n =+ "))
                .append(monitor.owner.duration.millis())
                .toString()
        )
    }

    /**
     * Only a move into STATE_ERROR replaces the task; other transitions leave it as is.
     */
    override fun onChange(
        oldState: ConnectionRegistry.State,
        newState: ConnectionRegistry.State
    ) {
        if (ConnectionRegistry.State.STATE_ERROR == newState) {
            restartTask()
        }
    }

    /**
     * Cancels the current task and creates a new one without passing it to detector.up; only
     * onAction and onEnd do that.
     */
    fun restartTask() {
        stuckTask.cancel()
        stuckTask = StuckCheckTask(this)
    }

    /**
     * Shuts the worker thread down without cancelling the current task.
     */
    override fun onReleased() {
        detector.shutdown()
    }

    /**
     * Sends a start report and hands the current task and interval to detector.up.
     */
    override fun onEnd() {
        ReportBuilder(AppHelper.removeMarkers("eng(ine)_st*art+_su,cce-ede.d")).apply {
            level = 0
            sampleRate = 100
            kotlin.jvm.internal.EY_2.a2H(build())
        }
        detector.up(stuckTask, interval)
    }

    /**
     * Neither interface declares members, so dumpEngine casts listener to Engine to reach
     * strokeHandler and notifyDone.
     */
    interface Callback2
    interface Monitor

    /**
     * Bound to the detector's WorkThread and interval through ScheduledTask. doWork decides under
     * lock whether the engine is stuck, and runs dumpEngine only after releasing it.
     */
    class StuckCheckTask(
        val detector: EngineDetector
    ) : ScheduledTask(
        detector.detector,
        detector.interval
    ) {
        override fun doWork() {
            var equals = false
            synchronized(detector.lock) {
                // an unchanged position since the last check means the engine is stuck
                equals = (detector.position == detector.duration)
                // Copied after the comparison, so the next run compares against this run's
                // position. Trace: a run sees position 5000 against a copied 0, so it copies 5000
                // and returns; if no onAction changes position before the next run, both hold
                // 5000, pending is set and dumpEngine runs.
                detector.duration.value = (detector.position.value)
                if (equals) {
                    detector.pending = true
                }
            }
            if (equals) {
                dumpEngine()
            }
        }

        /**
         * Logs a warning and replaces the task on detector, reports and logs the owner values,
         * then writes the zip dump and calls notifyDone.
         */
        fun dumpEngine() {
            AppRuntimeUtils.logWarning(
                AppHelper.removeMarkers("Det(ect)or"),
                AppHelper.removeMarkers("han(dle)Eng*ine+Stu,ck")
            )
            detector.restartTask()

            val monitor = detector.source as TranscodeSession.DetectorMonitor
            ReportBuilder(AppHelper.removeMarkers("eng(ine)_st*uck")).apply {
                level = 0
                sampleRate = 100
                addParam(AppHelper.removeMarkers("typ(e"), monitor.owner.tag.toString())
                addParam(AppHelper.removeMarkers("uui(d"), detector.uuid.toString())
                addParam(AppHelper.removeMarkers("pos(iti)on"), detector.position.millis().toString())
                addParam(AppHelper.removeMarkers("dur(ati)on"), monitor.owner.duration.millis().toString())
                kotlin.jvm.internal.EY_2.a2H(build())
            }
            val builder = StringBuilder()
            GameSupport.appendFields(
                builder,
                monitor.owner.tag,
                " st(uck): u*uid+ = ",
                detector.uuid,
                ", d(ete)ctP*eri+od ,= "
            )
            AppRuntimeUtils.logInfo(
                AppHelper.removeMarkers("Det(ect)or"),
                builder.append(detector.interval.millis())
                    .append(AppHelper.removeMarkers(", p(osi)tio*n =+ "))
                    .append(detector.position.millis())
                    .append(AppHelper.removeMarkers(", d(ura)tio*n =+ "))
                    .append(monitor.owner.duration.millis())
                    .toString()
            )
            // The listener must be an Engine, or this cast throws.
            val strokeHandler = (detector.listener as Engine).strokeHandler
            // The empty synchronized block waits until no other thread holds the session lock, so
            // the dump starts only after any such holder leaves it.
            if (strokeHandler != null) {
                // acquire and release the session lock
                synchronized((strokeHandler as TranscodeSession<*>).lock) {}
            }
            // The dump path is dir, a slash, uuid and a suffix.
            val zipBuilder = StringBuilder()
            MessageLogFilter.appendTexts(
                zipBuilder,
                detector.dir,
                "/"
            )
            val zip = StringFieldAppender.append(zipBuilder, detector.uuid, ".zi(p")
            // dumper and the serializer both read host. The JSON object gets four entries and is
            // written as a single UTF-8 zip entry, and use closes the stream even on error.
            val dumper = DebugDumper(detector.host, zip)
            val `object` = JSONObject()
            try {
                ZipOutputStream(FileOutputStream(zip)).use { out ->
                    `object`.put(
                        AppHelper.removeMarkers("eng(ine"),
                        ObjectSerializer(
                            DebugDumper.CollectionExclusionFilter()
                        ).dump(detector.host)
                    )
                    `object`.put(AppHelper.removeMarkers("lin(k"), dumper.dumpConnections())
                    `object`.put(AppHelper.removeMarkers("nod(es"), dumper.dumpNodes())
                    `object`.put(AppHelper.removeMarkers("thr(ead)s"), DebugDumper.dumpThreads())
                    val dump = `object`.toString()
                    out.putNextEntry(ZipEntry(AppHelper.removeMarkers("/du(mp.)jso*n")))
                    out.write(dump.toByteArray(StandardCharsets.UTF_8))
                    out.flush()
                }
            } catch (e: Exception) {
                // On any exception the error is printed and logged and the method returns, so
                // notifyDone is reached only after a complete dump.
                e.printStackTrace()
                AppRuntimeUtils.logError(
                    AppHelper.removeMarkers("Eng(ine)Inf*oDu+mpe,r"),
                    AppHelper.removeMarkers("Dum(p e)rro*r: ") + e.toString()
                )
                return
            }
            (detector.listener as Engine).notifyDone()
        }
    }
}
