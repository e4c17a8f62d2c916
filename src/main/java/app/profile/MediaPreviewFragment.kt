/*
 * Shows a preview of one media item passed in the fragment arguments: a picture in the cover
 * image, or a video played through a PlayerManager bound to a StyledPlayerView. initView reads the
 * arguments and decides whether the video is local. initData loads the cover, builds and wires the
 * player, and starts playback. The playerListener object then handles player callbacks: it toggles
 * a lazily created loading dialog, retries after errors and dispatches event records. Fields such
 * as playCount, retryCount, startTime and firstFrameRendered carry state between these callbacks
 * and onResume, onPause and onDestroy, and initView must run before initData, which relies on
 * mediaData and isLocalVideo.
 */
package app.profile

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.K3
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call4.CallTextHelper
import app.core.NoValue
import app.core3.AppBootstrap
import app.dialog5.CommonDialogUtils
import app.hash.HashHelper
import app.home.ContentReviewViewModel
import app.im.filter.BaseFragment
import app.image.target.ImageLoader
import app.log3.FlagDefaults
import app.player.PlayerManager
import app.player2.PlayerListener
import app.socket.FieldFormatter2
import app.storage.AppUtils
import app.text.removeMarkers
import app.ui11.ObserverDispatcher
import app.ui6.WindowInsetsHelper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData
import java.util.Locale
import java.util.Timer

class MediaPreviewFragment : BaseFragment() {

    var backView: ImageView? = null
    var coverImage: ImageView? = null
    var captionView: TextView? = null
    var playerView: StyledPlayerView? = null
    var playerHelper: PlayerManager? = null
    /**
     * The view that the listener, release and visibility changes act on; it stays null until
     * initData copies playerView into it.
     */
    var activePlayerView: StyledPlayerView? = null

    var mediaData: PreviewMediaData? = null
    var viewModel: ContentReviewViewModel? = null

    /**
     * Set only in initData, so it is true only for items whose type is exactly "video";
     * startPlayback, releasePlayer, onPause and onResume skip all player work while it is false.
     */
    var isVideo: Boolean = false
    /**
     * True for a video whose url does not start with the prefix checked in initView; initData then
     * skips loading the cover image.
     */
    var isLocalVideo: Boolean = false
    /**
     * Set when a frame appears and cleared on error; onResume uses it to choose between resuming
     * the player and restarting playback.
     */
    var firstFrameRendered: Boolean = false
    var firstResume: Boolean = true
    var showOperation: Boolean = false
    /**
     * Reset at each playback request, at the end state and after a first frame;
     * onRenderedFirstFrame subtracts it, so a request at 1000 ms and a frame at 1750 ms gives a
     * duration of 750.
     */
    var startTime: Long = 0
    /**
     * Bounds the automatic restarts in onError to two; onResume resets it to 0 while no frame has
     * been shown, which gives a fresh budget.
     */
    var retryCount: Int = 0
    /**
     * Counts rendered first frames, so event records are dispatched only for the earliest plays.
     */
    var playCount: Int = 0
    var playUrl: String = removeMarkers("")

    /**
     * Exists only while the player reports playing, and is cancelled and nulled when playing stops
     * or the fragment is destroyed, so at most one timer runs at a time.
     */
    var progressTimer: Timer? = null
    var lastProgressTime: Long = 0

    /**
     * Created on first access through showLoading or hideLoading; it needs requireContext, so it
     * must not be touched before the fragment is attached.
     */
    val loadingDialog: Lazy<Dialog> = lazy {
        CommonDialogUtils.showLoadingDialog(requireContext(), true, 58)
    }

    /**
     * Registered on the inner player in initData; every callback reads and writes the fragment
     * fields above.
     */
    val playerListener: PlayerListener = object : PlayerListener {
        override fun onError(e: Exception?) {
            firstFrameRendered = false
            // The error record is sent only while playCount is at most 1.
            if (playCount <= 1) {
                val record = EventRecord(removeMarkers("use(r_p)ro_*alb+um_,pre-vie.w"))
                record.putParam(removeMarkers("vid(eo_)sta*te"), removeMarkers("vid(eo_)err*or"))
                FlagDefaults.dispatchWithDefaults(record)
            }
            hideLoading()
            // With retryCount at 0 and then 1, a restart is issued, which gives two retries; from
            // 2 on, the error is only logged. The logging below runs in both cases.
            if (retryCount < 2) {
                HashHelper.appendIntAndLog(
                    StringBuilder().append(removeMarkers("ret(ryN)um=")),
                    retryCount,
                    Logger,
                    removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t")
                )
                retryCount++
                startPlayback()
            }
            Logger.e(
                removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
                removeMarkers("vid(eo )pla*yer+ VI,DEO-_ST.AT_/ERR")
            )
            AppBootstrap.appendAndLog(
                StringBuilder().append(removeMarkers("e=")),
                e?.message,
                Logger,
                removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t")
            )
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                activePlayerView?.visibility = View.VISIBLE
                hideLoading()
                // The null check keeps repeated playing callbacks from stacking timers; the task
                // runs at once and then every 1000 ms.
                if (progressTimer == null) {
                    progressTimer = Timer()
                    progressTimer?.schedule(PositionTimerTask(this@MediaPreviewFragment), 0, 1000)
                }
            } else {
                // When playing stops, the timer is cancelled and dropped so the next playing
                // callback creates a new one.
                progressTimer?.cancel()
                progressTimer = null
                activePlayerView?.player?.duration
                hideLoading()
            }
        }

        override fun onPositionChanged(currentPosition: Long, total: Long) {
        }

        // Only the two compared state strings have an effect: the end state resets startTime and
        // may send a finish record, and buffering shows the dialog. Any other state, including
        // null, is ignored.
        override fun onSourceChanged(state: String?) {
            if (state == "STATE_ENDED") {
                startTime = System.currentTimeMillis()
                Logger.d(
                    removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
                    removeMarkers("STA(TE_)END*ED +mHa,sRe-nde.rSu/cce0ss=") + firstFrameRendered
                )
                K3.Fv(
                    StringBuilder().append(removeMarkers("vid(eo )pla*yer+  V,IDE-O_S.TAT/_FI0N,m1Pla2yCo3unt4=")),
                    playCount,
                    removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t")
                )

                if (playCount <= 1) {
                    val record = EventRecord(removeMarkers("use(r_p)ro_*alb+um_,pre-vie.w"))
                    record.putParam(
                        removeMarkers("vid(eo_)sta*te"),
                        removeMarkers("vid(eo_)fin*ish")
                    )
                    FlagDefaults.dispatchWithDefaults(record)
                }
                hideLoading()
            } else if (state == "STATE_BUFFERING") {
                showLoading()
            }
        }

        override fun onRenderedFirstFrame() {
            firstFrameRendered = true
            Logger.d(
                removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
                removeMarkers("onR(end)ere*dFi+rst,Fra-me")
            )
            hideLoading()
            // Hides the cover once video frames are visible, so the placeholder no longer sits
            // over the player.
            coverImage?.let { AppUtils.setVisible(it, false) }

            val currentTime = System.currentTimeMillis()
            // Elapsed milliseconds from the last playback request or end state to this first
            // frame.
            val duration = currentTime - startTime
            val tag = removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t")
            val builder = StringBuilder()
            FieldFormatter2.appendLongWithText(
                "vid(eo )pla*yer+\uff0cdu,rat-ion.=",
                builder,
                duration,
                ",mP(lay)Cou*nt="
            )
            K3.Fv(builder, playCount, tag)

            // This check sees playCount before the increment below, so the duration record goes
            // out only for the first rendered play after creation.
            if (playCount < 1) {
                val record = EventRecord(removeMarkers("use(r_p)ro_*alb+um_,pre-vie.w"))
                record.putParam(
                    CallTextHelper.storeAndReturn(
                        "vid(eo_)pla*yin+g",
                        record,
                        removeMarkers("vid(eo_)sta*te"),
                        "dur(ati)on"
                    ),
                    duration.toString()
                )
                FlagDefaults.dispatchWithDefaults(record)
            }

            // Increments the count and restarts the clock so the next measurement begins here.
            playCount++
            startTime = System.currentTimeMillis()
        }
    }

    override fun getLayoutId(): Int = R.layout.rvd

    override fun initView() {
        coverImage = rootView?.findViewById<ImageView>(R.id.nrz)
        backView = rootView?.findViewById<ImageView>(R.id.nrs)
        playerView = rootView?.findViewById<StyledPlayerView>(R.id.ov7)
        captionView = rootView?.findViewById<TextView>(R.id.g1f)

        // The null assertions in initData and onInitListeners depend on this view model and on the
        // mediaData argument being set here; a missing argument throws.
        viewModel = ViewModelProvider(this)[ContentReviewViewModel::class.java]
        mediaData =
            arguments?.getSerializable(removeMarkers("key(_co)nte*nt_+dat,a")) as PreviewMediaData?
        showOperation = arguments?.getBoolean(removeMarkers("key(_sh)ow_*ope+rat,ion")) ?: false

        val data = mediaData
        // A video counts as local only when its url is non-null and its lowercased form lacks the
        // checked prefix; a null url and any non-video type count as not local.
        val isLocalFile: Boolean = if (data!!.mediaType == "video") {
            val mediaUrl = mediaData!!.mediaUrl
            mediaUrl != null &&
                    !mediaUrl.lowercase(Locale.getDefault()).startsWith(removeMarkers("htt(p"))
        } else {
            false
        }
        isLocalVideo = isLocalFile

        // INVISIBLE rather than GONE keeps the back view's layout space when operations are
        // hidden.
        if (showOperation) {
            backView?.setVisibility(View.VISIBLE)
        } else {
            backView?.setVisibility(View.INVISIBLE)
        }
    }

    override fun initData() {
        activePlayerView = playerView
        showLoading()

        val data = mediaData!!
        var url: String? = data.mediaUrl
        Logger.d(
            removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
            removeMarkers("isL(oca)lVi*deo+=") + isLocalVideo + removeMarkers(",pi(cUr)l=") + data.coverUrl
        )

        if (!isLocalVideo) {
            val coverUrl: String? = data.coverUrl
            // With no cover url, the dialog is hidden at once instead of waiting on the image
            // load.
            if (coverUrl == null || coverUrl.length == 0) {
                hideLoading()
            }
            coverImage?.let {
                ImageLoader.loadWithCallback(
                    requireContext(),
                    iv = it,
                    url = coverUrl,
                    placeHolder = R.mipmap.slb,
                    callback = ImageLoadCallback(this)
                )
            }
        }

        // Pictures hide the player view and fit the whole image; videos crop the cover to fill the
        // frame behind the player.
        if (data.mediaType == "picture") {
            isVideo = false
            activePlayerView?.visibility = View.GONE
            coverImage?.setScaleType(ImageView.ScaleType.FIT_CENTER)
        } else if (data.mediaType == "video") {
            coverImage?.setScaleType(ImageView.ScaleType.CENTER_CROP)
            isVideo = true

            // A null url is treated as empty. An empty url shows a toast and creates no player, so
            // playerHelper stays null and later player calls are skipped through the safe calls.
            val videoUrl = if (url != null) url else removeMarkers("")
            if (videoUrl.length == 0) {
                hideLoading()
                ToastUtils.showShortToast(getString(R.string.vb5))
            } else {
                playUrl = videoUrl
                Logger.d(
                    removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
                    removeMarkers("pla(y u)rl=") + videoUrl
                )

                val record = EventRecord(removeMarkers("use(r_p)ro_*alb+um_,pre-vie.w"))
                record.putParam(removeMarkers("vid(eo_)sta*te"), removeMarkers("vid(eo_)sta*rt"))
                FlagDefaults.dispatchWithDefaults(record)

                // The steps run in this order: create and init the manager, bind the view, set
                // full volume, attach the listener. All of them happen before startPlayback so the
                // first callbacks reach playerListener.
                val currentView = activePlayerView
                if (currentView != null) {
                    val manager = PlayerManager()
                    playerHelper = manager
                    manager.init()

                    val playerManager = playerHelper
                    if (playerManager != null) {
                        playerManager.playerView = currentView
                        val innerPlayer = playerManager.player
                        if (innerPlayer != null) {
                            innerPlayer.bindView(currentView)
                        }
                    }

                    val volumePlayerManager = playerHelper
                    if (volumePlayerManager != null) {
                        val innerPlayer = volumePlayerManager.player
                        if (innerPlayer != null) {
                            innerPlayer.setVolume(1.0f)
                        }
                    }

                    val listenerPlayerManager = playerHelper
                    if (listenerPlayerManager != null) {
                        listenerPlayerManager.playerListener = playerListener
                        val currentListener = playerListener
                        val innerPlayer = listenerPlayerManager.player
                        if (innerPlayer != null) {
                            innerPlayer.addListener(currentListener)
                        }
                    }
                }

                // startPlayback also calls showLoading; the isShowing check keeps the dialog from
                // opening twice.
                showLoading()
                startPlayback()
            }
        }

        // Any type other than "picture" shows the caption, including unrecognised types.
        if (data.mediaType == "picture") {
            captionView?.visibility = View.GONE
        } else {
            captionView?.visibility = View.VISIBLE
        }

        // Applies the reported top inset as the top margin of the caption and back views; the
        // lambda returns NoValue.INSTANCE as its result.
        rootView?.let { root ->
            WindowInsetsHelper.setTopInsetListener(root) { top: Int ->
                captionView?.let { caption ->
                    val captionLp = caption.layoutParams as ViewGroup.MarginLayoutParams
                    captionLp.topMargin = top
                    caption.layoutParams = captionLp
                }

                backView?.let { back ->
                    val backLp = back.layoutParams as ViewGroup.MarginLayoutParams
                    backLp.topMargin = top
                    back.layoutParams = backLp
                }
                NoValue.INSTANCE
            }
        }
    }

    override fun onFirstVisible() {
        coverImage?.let { it.setOnClickListener(BackClickListener(it, this)) }
        backView?.let { it.setOnClickListener(CloseClickListener(it, this)) }
    }

    override fun onInitListeners() {
        // Requires initView to have created the view model, or the assertion throws.
        viewModel!!.tagsLive.observe(this, ObserverDispatcher(this, 1))
    }

    /**
     * Both dialog methods check isShowing first, so they can be called repeatedly from callbacks
     * without error.
     */
    fun showLoading() {
        if (!loadingDialog.value.isShowing) {
            loadingDialog.value.show()
        }
        Logger.d(removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"), removeMarkers("sho(wLo)adi*ng"))
    }

    fun hideLoading() {
        if (loadingDialog.value.isShowing) {
            loadingDialog.value.dismiss()
        }
        Logger.d(removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"), removeMarkers("hid(eLo)adi*ng"))
    }

    /**
     * Does nothing for pictures; it resets startTime so the first-frame delay is measured from
     * this request.
     */
    fun startPlayback() {
        if (isVideo) {
            startTime = System.currentTimeMillis()
            showLoading()
            playerHelper?.startPlay(playUrl)
        }
    }

    fun releasePlayer() {
        if (isVideo) {
            Logger.d(
                removeMarkers("dq-(Con)ten*tIt+emF,rag-men.t"),
                removeMarkers("onP(lay)erD*est+roy")
            )
            // Releases the player, drops pending main-handler messages and callbacks, then
            // detaches the player from the view.
            playerHelper?.release()
            mainHandler.removeCallbacksAndMessages(null)
            activePlayerView?.setPlayer(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the timer is cancelled and the dialog hidden.
        releasePlayer()
        progressTimer?.cancel()
        progressTimer = null
        hideLoading()
    }

    override fun onPause() {
        super.onPause()
        hideLoading()
        if (isVideo) {
            // Only pauses the player; it is not released, so onResume can continue from the same
            // position.
            playerHelper?.player?.pausePlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        // Once a frame has been shown, resume only resumes the player. Otherwise the retry budget
        // is restored, but playback starts again only on the first resume.
        if (firstFrameRendered) {
            if (isVideo) {
                playerHelper?.player?.resumePlayback()
            }
        } else {
            // No frame shown yet: a new retry budget is always given, but playback is restarted
            // only on the first resume, which follows initData.
            retryCount = 0
            if (firstResume) {
                startPlayback()
            }
        }
        firstResume = false
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
