/*
 * Runs the video recording screen around a lazily created CameraThread. initData binds the views
 * and sets the recorder's completion listener, initView subscribes to the server's upload status,
 * and onFirstVisible attaches the click actions. Three view groups take turns: panelView,
 * placeholderView (the camera area, whose visibility decides whether onVisible restarts the
 * preview) and scrollView (the recorded video's thumbnail and duration). The last path and
 * duration are kept in videoPath and durationString and also stored in KvStore, which is read
 * whenever the fields are blank. onDestroy releases the recorder.
 */
package app.recording

import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call.ui2.DelayedRunnable
import app.dispatch.TaskRunner2
import app.viewmodel2.FlowViewModel
import app.home.VideoUploadViewModel
import app.image.target.ImageLoader
import app.im.filter.BaseFragment
import app.live.service.LiveApi
import app.net4.EmptyFormBody
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui10.setTopMargin
import camera.CameraThread
import camera.CompletionListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.AutoFitSurfaceView
import com.alnera.video.vibe.lib_commons.model.VideoUploadStatus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import app.pelletra.ReviewUtils
import java.io.File

class RecordFragment : BaseFragment() {

    /**
     * The CameraThread is built on first access through recorder. It calls requireActivity, so it
     * must not be touched before the fragment is attached.
     */
    val recorderLazy = lazy {
        CameraThread(this.requireActivity())
    }

    /**
     * Set in initView; its uploadStatus is the holder the status flow is combined with.
     */
    var viewModel: VideoUploadViewModel? = null
    var recordButton: TextView? = null
    var uploadedLabel: TextView? = null
    var stopButton: ImageView? = null
    var timer: Chronometer? = null
    var placeholderView: View? = null
    var recordIcon: ImageView? = null
    var pauseIcon: ImageView? = null
    var surfaceView: AutoFitSurfaceView? = null
    var scrollView: ScrollView? = null
    var thumbnailView: ImageView? = null
    var panelView: View? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var hintText: TextView? = null
    var durationText: TextView? = null
    var errorText: TextView? = null
    var previewText: TextView? = null
    var idleText: TextView? = null

    /**
     * Output path from the last recording, written by StatusUpdateAction. When it is null or
     * blank, the path stored in KvStore is used instead.
     */
    var videoPath: String? = null
    /**
     * Formatted duration written by updateTimer(false). While it is blank, updateVideoInfo reads
     * the duration stored in KvStore.
     */
    var durationString: String = AppHelper.removeMarkers("")

    val recorder: CameraThread
        get() = recorderLazy.value

    override fun getLayoutId(): Int {
        return R.layout.ryu
    }

    /**
     * Combines the upload-status request with the view model's uploadStatus and collects it in
     * viewModelScope. Each status it observes then decides between the recorded-video layout and
     * the placeholder.
     */
    override fun initView() {
        val vm = ViewModelProvider(this).get(VideoUploadViewModel::class.java)
        this.viewModel = vm

        val flow: Flow<VideoUploadStatus> = LiveApi.getLiveRoomService().getVideoUploadStatus(EmptyFormBody.getEmptyFormBody())
        val combined = FlowViewModel<VideoUploadStatus>(flow, vm.uploadStatus)

        // Collect the upload status in the view model's scope
        combined.collectOn(vm.viewModelScope, CoroutineStart.DEFAULT)

        // Observe the upload status from this fragment
        combined.store.observe(this) { status ->
            Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("get(Vid)eoU*plo+adS,tat-us ") + status,
            )
            // Resolves the path the same way as updateVideoInfo: the in-memory path first, then
            // the stored one.
            val fallback = videoPath
            val usedPath = if (fallback != null && !fallback.isBlank()) {
                fallback
            } else {
                KvStore.getStringOrEmpty(AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,pat-h"))
            }
            // The recorded-video layout is shown only when the server reports the video as already
            // uploaded and some path is known. A null status, or an uploaded status with no path,
            // falls back to showPlaceholder.
            if (status?.isAlreadyUploaded() == true && usedPath != null && !usedPath.isBlank()) {
                showIdleLayout(this)
                showPreviewState(this, false)
                updateVideoInfo(true)
            } else {
                showPlaceholder()
            }
        }
        // Request errors go to LogStatusLambda, which only logs them.
        combined.observeError(this, LogStatusLambda)
    }

    /**
     * Wires each control to its action; a view that was not found is skipped. recordButton checks
     * permission, recordIcon toggles recording, pauseIcon runs RecordButtonClick, stopButton
     * resets, and the timer's tick goes to RecordTimerTick.
     */
    override fun onFirstVisible() {
        previewText?.let { label -> ClickListeners.setClickListener(label, ViewRevealAction(this@RecordFragment)) }
        idleText?.let { label -> ClickListeners.setClickListener(label, ResetViewsAction(this@RecordFragment)) }
        errorText?.let { label -> ClickListeners.setClickListener(label, PhotoPickerLauncher(this@RecordFragment)) }
        recordButton?.let { label -> ClickListeners.setClickListener(label, PermissionCheckClick(this@RecordFragment)) }
        stopButton?.let { btn -> ClickListeners.setClickListener(btn, ResetUiClick(this@RecordFragment)) }
        recordIcon?.let { btn -> ClickListeners.setClickListener(btn, RecordToggleClick(this@RecordFragment)) }
        pauseIcon?.let { btn -> ClickListeners.setClickListener(btn, RecordButtonClick(this@RecordFragment)) }
        timer?.setOnChronometerTickListener(RecordTimerTick(this@RecordFragment))
    }

    /**
     * Shows the thumbnail and duration of the last recording. With isVisibleCase true, a missing
     * path switches to the placeholder. With false, as in the completion listener, it just
     * returns.
     */
    fun updateVideoInfo(isVisibleCase: Boolean) {
        // Try dynamic videoPath first, fallback to stored path
        val path = videoPath
        val usedPath = if (path != null && !path.isBlank()) {
            path
        } else {
            KvStore.getStringOrEmpty(AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,pat-h"))
        }
        Logger.INSTANCE.debug(
            AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
            AppHelper.removeMarkers("vid(eoP)ath*=") + videoPath
        )

        // With neither an in-memory nor a stored path there is nothing to show, so neither the
        // thumbnail nor the duration is touched.
        if (usedPath == null || usedPath.isBlank()) {
            Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("loa(dVi)deo*Cov+er ,pat-h i.s n/ull0 ne1edP2re=") + isVisibleCase,
            )
            if (isVisibleCase) showPlaceholder()
            return
        }

        // Load thumbnail
        if (!ActivityUtils.isDetached(this) && context != null) {
            // The thumbnail is loaded only while the fragment is attached and has a context, so a
            // late callback does not reach requireContext on a detached fragment.
            val ctx = requireContext()
            thumbnailView?.let { img ->
                ImageLoader.loadUri(ctx, img, Uri.fromFile(File(usedPath)), 12f)
            }
        }

        // Load duration
        var duration = durationString
        // After a restart durationString is blank, so the duration saved by updateTimer is shown
        // instead.
        if (duration.isBlank()) {
            duration = KvStore.getString(AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,dur-ati.on"), AppHelper.removeMarkers(""))
        }
        // durationText must be bound, because the !! throws otherwise.
        durationText!!.setText(duration)
    }

    /**
     * Returns to the starting panel by showing panelView and hiding both the camera area and the
     * recorded-video area.
     */
    fun showPlaceholder() {
        panelView?.let { view -> ViewUtils.show(view) }
        placeholderView?.let { view -> ViewUtils.hide(view) }
        scrollView?.let { view -> ViewUtils.hide(view) }
    }

    /**
     * With true it resets the chronometer base to now, shows it and starts it. With false it turns
     * the elapsed time into hours, minutes and seconds, keeps and stores that string, then stops
     * the chronometer and makes it invisible.
     */
    fun updateTimer(isStart: Boolean) {
        if (isStart) {
            timer?.let { c ->
                c.base = SystemClock.elapsedRealtime()
                ViewUtils.show(c)
                c.start()
            }
        } else {
            val currentTime = SystemClock.elapsedRealtime()
            // timer must be bound for the stop branch, because the !! throws otherwise.
            val baseTime = timer!!.base
            val elapsedMs = currentTime - baseTime

            // Example: elapsedMs 3,725,000 gives h = 1, m = 125,000 / 60,000 = 2 and s = 5,000 /
            // 1,000 = 5.
            val h = (elapsedMs / 3600000).toInt()
            val m = ((elapsedMs - h.toLong() * 3600000) / 60000).toInt()
            val s = ((elapsedMs - h.toLong() * 3600000 - m.toLong() * 60000) / 1000).toInt()

            val formatted = String.format(
                AppHelper.removeMarkers("%02(d:%)02d*:%0+2d"),
                h,
                m,
                s,
            )
            durationString = formatted
            Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("upd(ate)Tim*er +dur,ati-on=") + durationString,
            )
            // KvStore.putValue takes the value first and the key second, the same order used in
            // onComplete.
            KvStore.putValue(formatted, AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,dur-ati.on"))

            timer?.stop()
            timer?.let { view2 -> ViewUtils.makeInvisible(view2) }
        }
    }

    /**
     * With true it shows the pause and stop buttons and sets recordIcon to i9q. With false it
     * makes both buttons invisible and sets i9y. All three views must be bound, because of the !!.
     */
    fun setRecordIcons(isStop: Boolean) {
        // Record control icons
        if (isStop) {
            pauseIcon!!.let { view2 -> ViewUtils.show(view2) }
            stopButton!!.let { view2 -> ViewUtils.show(view2) }
            recordIcon!!.setImageResource(R.mipmap.i9q)
        } else {
            pauseIcon!!.let { view2 -> ViewUtils.makeInvisible(view2) }
            stopButton!!.let { view2 -> ViewUtils.makeInvisible(view2) }
            recordIcon!!.setImageResource(R.mipmap.i9y)
        }
    }

    /**
     * Binds every view from rootView. When rootView is null all fields stay null, and the !! calls
     * below then throw.
     */
    override fun initData() {
        val container = rootView
        if (container != null) {
            panelView = container.findViewById(R.id.oas)
            titleText = container.findViewById(R.id.gba)
            subtitleText = container.findViewById(R.id.gpg)
            hintText = container.findViewById(R.id.gp3)
            durationText = container.findViewById(R.id.gpd)
            errorText = container.findViewById(R.id.gpc)
            previewText = container.findViewById(R.id.g01)
            idleText = container.findViewById(R.id.g_9)
            recordButton = container.findViewById(R.id.gkw)
            uploadedLabel = container.findViewById(R.id.gph)
            stopButton = container.findViewById(R.id.nr1)
            recordIcon = container.findViewById(R.id.nrc)
            pauseIcon = container.findViewById(R.id.nrd)
            timer = container.findViewById(R.id.nc_)
            placeholderView = container.findViewById(R.id.otb)
            surfaceView = container.findViewById<AutoFitSurfaceView?>(R.id.n1z)
            scrollView = container.findViewById(R.id.gel)
            thumbnailView = container.findViewById(R.id.o9c)
        }
        val topView = panelView
        // Pushes the panel down by the status bar height so it starts below the status bar.
        if (topView != null) topView.setTopMargin(ActivityUtils.getStatusBarHeight(requireContext()))
        // Reviewers get their own texts and see errorText, which opens the photo picker, in place
        // of the duration line. Everyone else sees the duration and not errorText.
        val isReviewer = ReviewUtils.isVideoPicReviewer()
        if (isReviewer) {
            titleText!!.setText(ResourceUtils.getString3(R.string.v1m))
            subtitleText!!.setText(ResourceUtils.getString3(R.string.fs6))
            hintText!!.setText(ResourceUtils.getString3(R.string.fwj))
            durationText!!.let { view2 -> ViewUtils.hide(view2) }
            errorText!!.let { view2 -> ViewUtils.show(view2) }
        } else {
            titleText!!.setText(ResourceUtils.getString3(R.string.fq3))
            subtitleText!!.setText(ResourceUtils.getString3(R.string.fs3))
            hintText!!.setText(ResourceUtils.getString3(R.string.vow))
            durationText!!.let { view2 -> ViewUtils.show(view2) }
            errorText!!.let { view2 -> ViewUtils.hide(view2) }
        }

        // Store the recorded path and switch to the idle layout once recording completes
        this@RecordFragment.recorder.completionListener = object : CompletionListener {
            // Stores the finished recording's path under the path key and refreshes the info with
            // false, so a missing path does not bring back the placeholder. It then switches to
            // the recorded-video layout.
            override fun onComplete() {
                Logger.INSTANCE.debug(
                    AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                    AppHelper.removeMarkers("onC(omp)let*e v+ide,oPa-th=") + this@RecordFragment.videoPath,
                )
                val key = AppHelper.removeMarkers("upl(oad)ed_*vid+eo_,pat-h")
                val valueToStore = this@RecordFragment.videoPath
                KvStore.putValue(valueToStore ?: AppHelper.removeMarkers(""), key)
                this@RecordFragment.updateVideoInfo(false)
                showIdleLayout(this@RecordFragment)
            }
        }
    }

    /**
     * Left empty; the click listeners are attached in onFirstVisible.
     */
    override fun onInitListeners() {
    }

    /**
     * Hides the surface at once and posts a DelayedRunnable for this fragment on mainHandler to
     * run 200 ms later.
     */
    override fun onInvisible() {
        super.onInvisible()
        this@RecordFragment.surfaceView?.let { view -> ViewUtils.hide(view) }
        mainHandler.postDelayed(DelayedRunnable(this@RecordFragment, 8), 200L)
    }

    /**
     * Shows the surface again and restarts the preview only while the camera area is visible.
     */
    override fun onVisible() {
        super.onVisible()
        this@RecordFragment.surfaceView?.let { view -> ViewUtils.show(view) }
        // A null placeholderView makes the let return null, which is not true, so no preview
        // starts.
        if (this@RecordFragment.placeholderView?.let { view -> AppUtils.isVisible(view) } == true) {
            this@RecordFragment.recorder.startPreview(this@RecordFragment.surfaceView!!)
        }
    }

    /**
     * The release task is posted before quitSafely is called, so it is already queued on the
     * camera handler when the thread is asked to quit.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Release the recorder
        this@RecordFragment.recorder.cameraHandler.post(TaskRunner2(this@RecordFragment.recorder, 9))
        this@RecordFragment.recorder.quitSafely()
    }

    public companion object {
        /** The default-argument flag the click actions read before acting; always 0. */
        const val DEFAULT_FLAG = 0

        /**
         * Switches to the recorded-video layout. All three views must be bound, because the !!
         * throws otherwise.
         */
        fun showIdleLayout(fragment: RecordFragment) {
            fragment.panelView!!.let { topView -> ViewUtils.hide(topView) }
            fragment.placeholderView!!.let { view -> ViewUtils.hide(view) }
            fragment.scrollView!!.let { view -> ViewUtils.show(view) }
        }

        /**
         * Hides the uploaded label, both action texts and the subtitle, and shows the hint.
         * initView calls it with false, and ShowPreviewLambda calls it with true to add the toast.
         */
        fun showPreviewState(fragment: RecordFragment, isPreview: Boolean) {
            Logger.INSTANCE.debug(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("sho(wRe)vie*wVi+ew ,nee-dTo.ast/=") + isPreview,
            )

            // Hide idle UI elements
            fragment.uploadedLabel!!.let { label -> ViewUtils.hide(label) }
            fragment.previewText!!.let { label -> ViewUtils.hide(label) }
            fragment.idleText!!.let { label -> ViewUtils.hide(label) }
            fragment.subtitleText!!.let { label -> ViewUtils.hide(label) }

            fragment.hintText!!.let { label -> ViewUtils.show(label) }
            // Toast confirmation
            if (isPreview) {
                // The toast appears only on the isPreview path, so the status-driven call from
                // initView shows none.
                ToastUtils.showShortToastRes(R.string.vp4)
            }
        }
    }
}
