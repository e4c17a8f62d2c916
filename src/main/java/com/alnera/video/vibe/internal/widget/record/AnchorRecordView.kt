/*
 * Inflates a recording row and switches it between recording, stopped and idle states by showing
 * and hiding its child views, with three click handlers that each receive this view.
 * startRecording checks the decoded permission name and the storage permissions, and refuses to
 * start if the recorder already reports recording. It then installs the progress, finish and error
 * callbacks on the recorder and submits a start task to the recorder's executor. The activity and
 * recorder properties must be assigned by a caller before a recording can start. stopRecording
 * keeps the elapsed time in the status label, while showIdleState shows the configured audio
 * duration there.
 */
package com.alnera.video.vibe.internal.widget.record

import app.analytics2.EventRecord
import app.garvoza.GarvoZa
import app.audio2.AudioRecorder2
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.StartRecordingTask
import app.call4.CallTextHelper
import app.callback3.CompressCallback
import app.callback3.RecordAudioSuccess
import app.callback3.RecordErrorHandler
import app.callback3.RecordMinDurationProvider
import app.callback3.RecordPlaybackClick
import app.callback3.RecordProgressUpdate
import app.callback3.RecordResetClick
import app.callback3.RecordToggleClick
import app.storage.AppUtils
import app.text.AppHelper
import app.tracking.EventReporter
import app.ui10.hide
import app.ui10.setClickListener
import app.ui10.show

import android.app.Activity
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.AnchorRecordActivity

import app.permission.PermissionRequester

/**
 * The constructor's activity is used only to inflate the layout; the activity property below is a
 * separate value that starts null.
 */
class AnchorRecordView(activity: AnchorRecordActivity, attributeSet: AttributeSet?, defStyleAttr: Int) : FrameLayoutWrapper(activity, attributeSet, defStyleAttr) {
    var titleView: TextView? = null
    var container: LinearLayout? = null
    var iconView: ImageView? = null
    private var recordingAnimation: LottieAnimationView? = null
    var panel: View? = null
    private var statusText: TextView? = null
    private var durationText: TextView? = null
    private var closeIcon: ImageView? = null

    /**
     * Created from RecordMinDurationProvider on first read and cached for the lifetime of this
     * view.
     */
    private val minDurationLazy = lazy(RecordMinDurationProvider)

    /**
     * Reads the cached value as a Number and truncates it to an Int, so a value such as 3.9 yields
     * 3.
     */
    val uploadRecordMinDuration: Int
        get() = (minDurationLazy.value as Number).toInt()

    var timeView: TextView? = null

    private var hintView: TextView? = null

    private var loadingAnimation: LottieAnimationView? = null

    var onSuccess: ((String) -> Unit)? = null
    /**
     * Set true only after the permission and busy checks in startRecording pass; stopRecording and
     * showIdleState both clear it.
     */
    var recording = false
    /**
     * Reset to 0 at the top of every startRecording call, before any check; nothing in this class
     * increases it.
     */
    var recordDuration = 0
    /**
     * Supplies the recording url in startRecording and the audio duration shown by showIdleState;
     * when it is null, the url falls back to a decoded default and the duration to 0.
     */
    var dorleNorConfig: GarvoZa? = null
    /**
     * startRecording reads only this property, so until a caller assigns it the method goes
     * straight to the failure log and report.
     */
    var activity: Activity? = null
    /**
     * startRecording replaces this recorder's progress, finish and error callbacks on every start.
     */
    var recorder: AudioRecorder2? = null
    
    var listener: CompressCallback? = null

    /**
     * The row's status label (the gkx text, which nothing else in this view touches):
     * AnchorRecordActivity sets its text and background per template status and shows it only
     * for the statuses 0, 1 and 2.
     */
    val statusView: TextView
        get() = durationText!!

    /**
     * The animation inside the playback container (the nu1 Lottie view): AnchorRecordActivity plays
     * it while the row's recording plays and cancels it on pause, stop or end.
     */
    val playingAnimView: LottieAnimationView
        get() = loadingAnimation!!

    /**
     * The play/pause icon inside the playback container (the oa6 image): AnchorRecordActivity sets
     * the pause icon while the row's recording plays and the play icon otherwise.
     */
    val playIcon: ImageView
        get() = closeIcon!!

    /**
     * Inflation attaches the layout to this view, so the findViewById calls after it can resolve
     * the layout's children.
     */
    init {
        var view = LayoutInflaterHolder.from(activity)
        view.inflate(R.layout.s5w, this, true)
        this.titleView = findViewById(R.id.g0b)
        this.container = findViewById(R.id.oah)
        this.iconView = findViewById(R.id.nua)
        this.timeView = findViewById(R.id.gkn)
        this.recordingAnimation = findViewById(R.id.oto)
        this.panel = findViewById(R.id.ot7)
        this.hintView = findViewById(R.id.glg)
        this.statusText = findViewById(R.id.g1o)
        this.durationText = findViewById(R.id.gkx)
        this.loadingAnimation = findViewById(R.id.nu1)
        this.closeIcon = findViewById(R.id.oa6)
        setClickListener(this.titleView, RecordResetClick(this))
        setClickListener(this.container, RecordPlaybackClick(this))
        setClickListener(this.iconView, RecordToggleClick(this))
    }

    /**
     * Copies the elapsed time from timeView into statusText before timeView is hidden, so the
     * final length stays visible; the recorder itself is not touched here.
     */
    fun stopRecording() {
        hide(panel)
        hide(iconView)
        hide(timeView)
        recordingAnimation!!.cancelAnimation()
        hide(recordingAnimation)
        show(container)
        show(titleView)
        statusText!!.text = timeView!!.text
        recording = false
    }

    /**
     * Unlike stopRecording, this does not show titleView, and the label gets the configured audio
     * duration instead of the elapsed time.
     */
    fun showIdleState() {
        hide(panel)
        hide(iconView)
        hide(timeView)
        recordingAnimation!!.cancelAnimation()
        hide(recordingAnimation)
        show(container)
        // A missing config or audio section gives 0, which is then formatted like any other
        // duration.
        var duration = this.dorleNorConfig?.audio?.duration ?: 0
        var text = FlowTimer.formatDuration(duration.toLong())
        statusText!!.text = text
        recording = false
    }

    fun startRecording() {
        var i = 0
        this.recordDuration = i
        var activity = this.activity
        if (activity != null) {
            if (PermissionRequester.hasPermissions(activity, AppHelper.decode("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"), *AppUtils.getStoragePermissions())) {
                var currentRecorder = this.recorder
                // Returning here leaves the views and the recording flag unchanged while the
                // recorder already reports an active recording.
                if (currentRecorder != null && currentRecorder.isRecording.get()) {
                    Logger.d(AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), AppHelper.decode("sta(rtR)eco*rdi+ng ,isR-eco.rdi/ng 0ret1urn"))
                    return
                }
                this.recording = true
                // The views switch to the recording state before the recorder is started.
                iconView!!.setImageResource(R.mipmap.i3l)
                show(iconView)
                show(timeView)

                show(recordingAnimation)
                recordingAnimation!!.playAnimation()
                hide(panel)
                hide(container)
                hide(titleView)
                hide(hintView)
                // The recorder is read again; if it is null, the views still switch to recording
                // but no task is submitted.
                currentRecorder = this.recorder
                if (currentRecorder != null) {
                    var url = this.dorleNorConfig?.url ?: AppHelper.decode("def(aul)t_a*udi+o")
                    // One handler instance serves as both the recorder's onError and the start
                    // task's error callback.
                    var recordErrorHandler = RecordErrorHandler(this)
                    currentRecorder.onProgress = RecordProgressUpdate(this)
                    currentRecorder.onFinished = RecordAudioSuccess(this)
                    currentRecorder.onError = recordErrorHandler
                    // The start runs on the recorder's executor, so this call returns before
                    // recording begins.
                    currentRecorder.executor.execute(StartRecordingTask(currentRecorder, url, recordErrorHandler))
                }
                // Returning here keeps a successful start from reaching the failure log and report
                // below.
                return
            }
            var message = ResourceUtils.getString(R.string.fee)
            // Requests the same permissions with request code 5007, then falls through, so the
            // failure is reported right after the request is made.
            PermissionRequester.requestPermissions(activity, message, 5007, AppHelper.decode("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"), *AppUtils.getStoragePermissions())
        }
        // Reached without an activity or without the needed permissions
        Logger.log(AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), AppHelper.decode("che(ckP)erm*iss+ion, fa-lse"))
        var event = EventRecord(AppHelper.decode("anc(hor)_re*cor+d_s,tat-us"))
        // The status value "0" and the same decoded reason text that was logged are attached
        // through CallTextHelper.storeAndReturn before reporting.
        event.put(CallTextHelper.storeAndReturn("0", event, AppHelper.decode("sta(tus"), "rea(son"), AppHelper.decode("che(ckP)erm*iss+ion, fa-lse"))
        EventReporter.report(event, false, 3)
    }
}
