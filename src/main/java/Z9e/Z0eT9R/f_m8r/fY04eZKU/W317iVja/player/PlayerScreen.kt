/*
 * Shows sample cases one at a time: each shows a cover image, and in "VIDEO" mode the case's url
 * plays through a shared caching proxy, while "PICTURE" mode hides the player. onPostInit binds
 * the views and sets up the player in VIDEO mode only. After a 2-second delay it fills goodCases
 * and calls showNextGoodCase, which steps a wrapping index and can schedule another delayed batch.
 * stateListener switches the cover, spinner and play icon with the player state and dispatches
 * action events, counting plays in playCount. Launcher starts the screen with its mode, and the
 * companion functions let click handlers advance or stop playback.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import app.analytics2.EventRecord
import app.ui6.BaseActivity
import app.empty.AppUtils
import app.player2.CacheUtils as VideoCacheManager
import app.core2.AppContextHolder
import playback.VideoPlayerFactory
import app.image.target.ImageLoader
import analytics2.GarveFenUtils
import app.text.StringDecoder
import logging.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.player.VideoStateListener
import app.player.VideoViewLifecycleObserver
import app.ui11.ImageFinishClick
import app.ui11.PlayerToggleClick
import app.ui11.RoundedOutlineProvider
import app.ui11.StopPlaybackClick

import com.danikula.videocache.HttpProxyCacheServer
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GoodCaseInfo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class PlayerScreen : BaseActivity() {

    /**
     * Set from the intent in initViews; onPostInit, showNextGoodCase and onResume branch on or
     * report it.
     */
    @JvmField var extraType = StringDecoder.decode("")

    /**
     * Replaced on each VIDEO-mode showNextGoodCase; it becomes empty when the case's url is null.
     */
    @JvmField var currentUrl = StringDecoder.decode("")

    @JvmField val goodCases = mutableListOf<GoodCaseInfo>()

    @JvmField val tag = StringDecoder.decode("Goo(dAv)ata*rCa+seA,cti-vit.y")

    /**
     * Incremented before each delayed batch is scheduled and decremented when that batch resumes.
     */
    private var pendingLoads = 0
    /**
     * Position of the next case to show; it wraps to 0 once it reaches goodCases.size.
     */
    private var listIndex = 0
    /**
     * Counts onPlaying callbacks; the event thresholds in stateListener compare against it.
     */
    private var playCount = 0

    private lateinit var coverImage: ImageView
    private lateinit var progressBar: ProgressBar
    lateinit var placeholderView: ImageView
    lateinit var videoView: VideoView
    private lateinit var hintView: TextView
    lateinit var toggleView: View
    private lateinit var finishButton: ImageView
    private lateinit var stopButton: TextView

    /**
     * Set true after a batch is added and shown; after that, showNextGoodCase schedules no more
     * batches.
     */
    @JvmField var loadingComplete = false

    /** The page app.ui11.PageLoadContinuation asks the good-case API for (anchor/good_case's "page"); the first is 1. */
    @JvmField var page = 1
    /**
     * Set in startPlayback and again in onPrepared, so the duration logged in onPlaying is
     * measured from prepare.
     */
    private var startTime: Long = 0L

    /**
     * Non-null only in VIDEO mode; startPlayback and stopPlayback do nothing to the player without
     * it.
     */
    private var videoLifecycle: VideoViewLifecycleObserver? = null

    private val stateListener = VideoStateListener().also {
        // The duration event is dispatched only on the first play, when playCount is 0. Every play
        // hides the cover and spinner.
        it.onPlaying = {
            val time = (System.currentTimeMillis() - startTime)
            Logger.d(
                tag,
                StringDecoder.decode("vid(eo )pla*yer+\uff0cco,nst- ti.me=") + time +
                    StringDecoder.decode(",mP(lay)Cou*nt=") + playCount
            )
            if (playCount < 1) {
                EventRecord(StringDecoder.decode("act(ion)_go*od_+cas,e")).also {
                    it.putParam(StringDecoder.decode("vid(eo_)sta*te"), StringDecoder.decode("vid(eo_)pla*yin+g"))
                    it.putParam(StringDecoder.decode("dur(ati)on"), time.toString())
                }.dispatch()
            }
            playCount++

            coverImage.visibility = View.INVISIBLE
            progressBar.visibility = View.GONE
        }
        // Dispatches while playCount is at most 1, i.e. after the first play has ended, then shows
        // the play icon again.
        it.onPlaybackCompleted = {
            Logger.d(tag, StringDecoder.decode("vid(eo )pla*yer+  V,IDE-O_S.TAT/_FI0N,m1Pla2yCo3unt4=") + playCount)
            if (playCount <= 1) {
                EventRecord(StringDecoder.decode("act(ion)_go*od_+cas,e")).also {
                    it.putParam(StringDecoder.decode("vid(eo_)sta*te"), StringDecoder.decode("vid(eo_)fin*ish"))
                }.dispatch()
            }
            placeholderView.visibility = View.VISIBLE
        }
        it.onIdle = {}
        it.onPrepared = {
            startTime = System.currentTimeMillis()
        }
        it.onBuffering = {
            progressBar.visibility = View.VISIBLE
        }
        it.onBufferingEnded = {
            coverImage.visibility = View.INVISIBLE
            progressBar.visibility = View.GONE
        }
        it.onPaused = {}

        // Dispatches its event under the same playCount rule, then hides the spinner, shows the
        // play icon and toasts the error text.
        it.onError = {
            if (playCount <= 1) {
                EventRecord(StringDecoder.decode("act(ion)_go*od_+cas,e")).also {
                    it.putParam(StringDecoder.decode("vid(eo_)sta*te"), StringDecoder.decode("vid(eo_)err*or"))
                }.dispatch()
            }
            progressBar.visibility = View.GONE
            placeholderView.visibility = View.VISIBLE
            ToastUtils.showShortToast(getString(R.string.vb1))
            Logger.e(tag, StringDecoder.decode("vid(eo )pla*yer+ VI,DEO-_ST.AT_/ERR"))
        }
    }

    override fun initViews() {
        // A missing extra falls back to the decoded default instead of null.
        extraType = intent.getStringExtra(StringDecoder.decode("ext(ra_)typ*e")) ?: StringDecoder.decode("")
    }

    override fun onPostInit() {
        val root = rootView
        coverImage = root.findViewById(R.id.o_m)
        progressBar = root.findViewById(R.id.os5)
        placeholderView = root.findViewById(R.id.o16)
        videoView = root.findViewById(R.id.gxc)
        hintView = root.findViewById(R.id.gjk)
        toggleView = root.findViewById(R.id.giz)
        finishButton = root.findViewById(R.id.o_k)
        val backButton: ImageView = root.findViewById(R.id.o_b)
        stopButton = root.findViewById(R.id.gt0)
        // Only this mode gets a player factory, state listener, rounded clipping and
        // videoLifecycle.
        if (extraType == "VIDEO") {
            val videoView = videoView
            val observer = VideoViewLifecycleObserver(videoView)
            videoView.setPlayerFactory(VideoPlayerFactory())
            videoView.setScreenScaleType(5)
            videoView.setPlayerBackgroundColor(0)
            videoView.addOnStateChangeListener(stateListener)
            videoLifecycle = observer
            videoView.outlineProvider = RoundedOutlineProvider()
            videoView.clipToOutline = true
            hintView.text = ResourceUtils.getString(R.string.fcx)
        }
        // The load runs in the lifecycle's coroutineScope, so it is cancelled when the activity's
        // lifecycle is destroyed.
        pendingLoads++
        lifecycle.coroutineScope.launch {
            delay(2000L)
            pendingLoads--
            val data = listOf(
                GoodCaseInfo(img = "https://media.example/static/img/case1.jpg", url = "https://media.example/static/video/case.mp4"),
                GoodCaseInfo(img = "https://media.example/static/img/case2.jpg", url = "https://media.example/static/video/case.mp4"),
                GoodCaseInfo(img = "https://media.example/static/img/case3.png", url = "https://media.example/static/video/case.mp4"),
                GoodCaseInfo(img = "https://media.example/static/img/case4.png", url = ""),
                GoodCaseInfo(img = "https://media.example/static/img/case5.png", url = "https://video.example/preview/case.mp4"),
            )

            goodCases.addAll(data)

            // Runs before loadingComplete becomes true. With 5 cases, listIndex becomes 1 and 5 -
            // 1 = 4 is not below 4, so no further batch is scheduled.
            showNextGoodCase()
            loadingComplete = true
        }
    }

    override fun getLayoutRes() = R.layout.d22

    override fun onViewReady() {
        finishButton.setOnClickListener(ImageFinishClick(finishButton, this))
        stopButton.setOnClickListener(StopPlaybackClick(stopButton, this))
        placeholderView.setOnClickListener(PlayerToggleClick(placeholderView, this))
    }

    override val rootLayoutDirection: Int get() {
        return if (GarveFenUtils.isArabic(this)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    private fun showNextGoodCase() {
        if (goodCases.isNotEmpty()) {
            // With 5 cases, listIndex 5 is reset to 0, so the first case is shown again.
            if (listIndex >= goodCases.size) listIndex = 0
            val info = goodCases[listIndex]
            listIndex++
            ImageLoader.loadWithTransforms(this@PlayerScreen, coverImage, info.img, 16f, R.mipmap.slb)
            if (extraType == "VIDEO") {
                placeholderView.visibility = View.GONE
                coverImage.visibility = View.VISIBLE
                videoView.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                // A null url becomes empty, and startPlayback then only shows a toast.
                currentUrl = info.url.orEmpty()
                // A player that has left STATE_IDLE is released before the new URL is set.
                if (videoView.currentPlayState != BaseVideoView.STATE_IDLE) {
                    videoView.release()
                }
                startPlayback(currentUrl)
            } else if (extraType == "PICTURE") {
                // Picture mode keeps the player hidden and shows only the cover loaded above.
                videoView.visibility = View.INVISIBLE
            }
            // The batch is scheduled only while loadingComplete is false and fewer than 4 cases
            // remain ahead of listIndex. For example, 10 cases with listIndex 7 leaves 3 ahead.
            if (!loadingComplete && goodCases.size - listIndex < 4) {
                pendingLoads++
                lifecycle.coroutineScope.launch {
                    delay(2000L)
                    pendingLoads--
                    val data = listOf(
                        GoodCaseInfo(img = "https://media.example/static/img/case1.jpg", url = "https://media.example/static/video/case.mp4"),
                        GoodCaseInfo(img = "https://media.example/static/img/case2.jpg", url = "https://media.example/static/video/case.mp4"),
                        GoodCaseInfo(img = "https://media.example/static/img/case3.png", url = "https://media.example/static/video/case.mp4"),
                        GoodCaseInfo(img = "https://media.example/static/img/case4.png", url = ""),
                        GoodCaseInfo(img = "https://media.example/static/img/case5.png", url = "https://video.example/preview/case.mp4"),
                    )

                    goodCases.addAll(data)

                    showNextGoodCase()
                    loadingComplete = true
                }
            }
        }
    }

    fun startPlayback(playUrl: String) {
        var playUrl = playUrl
        // An empty url returns before startTime is reset or the start event is dispatched.
        if (playUrl.isEmpty()) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.vb5))
            return
        }
        Logger.d(tag, StringDecoder.decode("pla(y u)rl=") + playUrl)
        startTime = System.currentTimeMillis()
        EventRecord(StringDecoder.decode("act(ion)_go*od_+cas,e")).also {
            it.putParam(StringDecoder.decode("vid(eo_)sta*te"), StringDecoder.decode("vid(eo_)sta*rt"))
        }.dispatch()
        // In PICTURE mode videoLifecycle is null, so nothing is played.
        videoLifecycle?.let { observer ->
            if (playUrl.isEmpty()) {
                throw RuntimeException(StringDecoder.decode("vid(eoU)rl *can+'t ,be -emp.ty!"))
            }
            val app = AppContextHolder.application
            // Lazily create the shared caching proxy (1 GB disk cache)
            val proxy = synchronized(VideoCacheManager.INSTANCE) {
                if (VideoCacheManager.sharedHolder == null) {
                    val cacheDir = VideoCacheManager.getCacheDir(app)
                    VideoCacheManager.sharedHolder = HttpProxyCacheServer.Builder(app)
                        .cacheDirectory(cacheDir)
                        .maxCacheSize(1073741824L)
                        .fileNameGenerator(VideoCacheManager.PathSegmentResolver())
                        .build()
                }
                VideoCacheManager.sharedHolder
            }
            if (proxy != null) {
                // The player is given the proxy's url, so playback reads through the disk cache.
                playUrl = proxy.getProxyUrl(playUrl)
            }
            observer.videoView?.setUrl(playUrl)
            observer.videoView?.start()
        }
        videoLifecycle?.let { AppUtils.attachNewJob(lifecycle, it) }
    }

    override fun onResume() {
        super.onResume()
        // Dispatched on every resume, reporting the current extraType.
        EventRecord(StringDecoder.decode("act(ion)_go*od_+cas,e")).also {
            it.putParam(StringDecoder.decode("act(ion)_ty*pe"), extraType)
        }.dispatch()
    }

    companion object {
        /**
         * PageLoadContinuation's step once the first page's items are in goodCases: shows the first
         * of them, as the screen's own loader does right after adding a batch.
         */
        @JvmStatic
        fun refreshList(screen: PlayerScreen) {
            screen.showNextGoodCase()
        }

        /**
         * The stop text's tap (StopPlaybackClick): stops the sample that is playing. Only VIDEO mode
         * has a player (videoLifecycle is made for it alone); there the player is released, as
         * showNextGoodCase releases it before a new url, the spinner is hidden and the play icon
         * shown again, so a tap on it (PlayerToggleClick: the player is idle, not ended) starts the
         * current url anew.
         */
        @JvmStatic
        fun stopPlayback(screen: PlayerScreen) {
            if (screen.videoLifecycle == null) return
            if (screen.videoView.currentPlayState != BaseVideoView.STATE_IDLE) {
                screen.videoView.release()
            }
            screen.progressBar.visibility = View.GONE
            screen.placeholderView.visibility = View.VISIBLE
        }
    }

    object Launcher {
        /**
         * Passes extraType under the same extra key that initViews reads; only "VIDEO" and
         * "PICTURE" select a mode.
         */
        fun start(context: Context, extraType: String) {
            val intent = Intent(context, PlayerScreen::class.java)
            intent.putExtra(StringDecoder.decode("ext(ra_)typ*e"), extraType)
            context.startActivity(intent)
        }
    }
}
