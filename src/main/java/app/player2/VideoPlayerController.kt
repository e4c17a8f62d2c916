/*
 * Plays one media URL at a time in an ExoPlayer shown by a StyledPlayerView, and relays the
 * player's events to registered PlayerListener objects. prepare() creates the player if needed,
 * picks an RTMP, HLS or progressive source for the URL, and either starts playback at once or
 * defers it to resumeRunnable. resumeRunnable calls resumePlayback(), which posts resumeRunnable
 * again, so play() repeats every retryDelayMs while the view stays bound and attached.
 * pausePlayback(), stopPlayback(), destroy() and the next video prepare() cancel that loop. init()
 * has to run first: before that, initPlayer() catches the access to the unset application, so
 * player stays null and prepare() plays nothing.
 */
package app.player2

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import app.text.removeMarkers

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView

import java.util.Locale

class VideoPlayerController : PlayerController {

    /**
     * Null until initPlayer() succeeds, and set back to null only by destroy(true).
     */
    @JvmField var player: ExoPlayer? = null
    var playerView: StyledPlayerView? = null
    private lateinit var application: Application
    /**
     * Set when prepare() starts, at STATE_ENDED and after each first frame, so
     * onRenderedFirstFrame() can measure the time since the latest of these.
     */
    private var lastReadyTime: Long = 0
    var currentUrl: String = removeMarkers("")
    /**
     * Set inside prepare() before the source is built, so an error log names the URL that failed
     * even though currentUrl is cleared on error.
     */
    private var requestedUrl: String = removeMarkers("")
    /**
     * Every callback in playerListener is forwarded to each listener in this set.
     */
    val listeners: MutableSet<PlayerListener> = mutableSetOf()

    /**
     * Delay before resumeRunnable runs, after a video prepare or a resumePlayback() call. Public for
     * SearchDebounceCoroutine, which sets it to 50 ms once the reco feed's player is set up.
     */
    @JvmField
    var retryDelayMs: Long = 1000
    /**
     * Remembered so resumePlayback() can apply it to the player again.
     */
    private var volume: Float = 1.0f

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Creates the player only when none exists; any exception is logged and swallowed, leaving
     * player null.
     */
    private fun initPlayer() {
        try {
            if (player == null) {
                player = ExoPlayer.Builder(application).build()
                Log.i(
                    removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                    removeMarkers("sta(rtP)lay* cr+eat,eNe-wPl.aye/r")
                )
                // Off the main thread the listener is added by a post, so events raised before
                // that post runs reach no PlayerListener.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(Runnable { player?.addListener(playerListener) })
                } else {
                    player?.addListener(playerListener)
                }
            }
        } catch (e: Exception) {
            Log.d(
                removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                removeMarkers("ini(tPl)aye*r e+rro,r ") + e
            )
        }

    }

    /**
     * True only when the player reports isPlaying and is in STATE_READY or STATE_BUFFERING; false
     * when there is no player.
     */
    fun isActivelyPlaying(): Boolean {
        if (player == null) return false
        return player?.isPlaying == true &&
                (player?.playbackState == Player.STATE_READY || player?.playbackState == Player.STATE_BUFFERING)
    }

    /**
     * With isDestroy false, only the view is unbound and the resume loop cancelled; the player and
     * its listeners stay for the next prepare().
     */
    override fun destroy(isDestroy: Boolean) {
        if (isDestroy) {
            stopPlayback()
            listeners.clear()
            player?.release()
            player?.removeListener(playerListener)
            player = null
        }
        Log.i(
            removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
            removeMarkers("pla(yer) on*Des+tro,y i-sFo.rce/=") + isDestroy
        )
        // Runs for both values of the flag, so the view never keeps this player after destroy().
        playerView?.player = null
        playerView = null
        mainHandler.removeCallbacks(resumeRunnable)
    }

    fun stopPlayback() {
        Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("sto(p"))
        player?.stop()
        mainHandler.removeCallbacks(resumeRunnable)
    }

    /**
     * Does nothing for an empty URL or when the view's Activity is finishing or destroyed;
     * currentUrl then keeps its previous value.
     */
    override fun prepare(url: String, loop: Boolean) {
        if (TextUtils.isEmpty(url)) {
            Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("sta(rtP)lay* ig+nor,ed1"))
            return
        }
        if (playerView?.context is Activity) {
            val activity = playerView?.context as Activity
            if (activity.isFinishing || activity.isDestroyed) {
                Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("sta(rtP)lay* ig+nor,ed2"))
                return
            }
        }

        // When the player is created here it is bound at once, since no updateView() or bindView()
        // call has bound it yet.
        if (player == null) {
            initPlayer()
            bindPlayerToView()
        }
        player?.let { exoPlayer ->
            lastReadyTime = System.currentTimeMillis()
            val mediaSource = synchronized(this) {
                val urlLower = url.lowercase(Locale.getDefault())
                val isRtmpStream = urlLower.startsWith(removeMarkers("rtm(p:/)/"))
                requestedUrl = url
                Log.d(
                    removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                    removeMarkers("cre(ate)Med*iaS+our,ceB-yUr.l:") + url
                )
                if (isRtmpStream) {
                    ProgressiveMediaSource.Factory(RtmpDataSource.Factory())
                        .createMediaSource(MediaItem.fromUri(url))
                } else {
                    when {
                        urlLower.endsWith(removeMarkers(".m3(u8")) -> {
                            // The factory lives in the companion object, so it is built once, with
                            // the first application passed in, and shared by every controller.
                            dataSourceFactory = dataSourceFactory ?: CachedDataSourceFactory(application)
                            HlsMediaSource.Factory(dataSourceFactory!!)
                                .createMediaSource(MediaItem.fromUri(url))
                        }

                        else -> {
                            dataSourceFactory = dataSourceFactory ?: CachedDataSourceFactory(application)
                            ProgressiveMediaSource.Factory(dataSourceFactory!!)
                                .createMediaSource(MediaItem.fromUri(url))
                        }
                    }
                }
            }

            exoPlayer.setMediaSource(mediaSource)
            // Checked against the original case, so "clip.MP4" gets a progressive source but
            // counts as non-video: it starts at once and never loops.
            val isVideo = url.endsWith(removeMarkers(".mp(4")) || url.endsWith(removeMarkers(".m3(u8"))
            // Video does not set playWhenReady here. After retryDelayMs, resumeRunnable calls
            // resumePlayback(), which calls play() if the view is still bound and attached.
            if (isVideo) {
                exoPlayer.repeatMode = if (loop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                mainHandler.removeCallbacks(resumeRunnable)
                // Replaces any pending run, so a video prepared twice in quick succession
                // schedules resumeRunnable only once.
                mainHandler.postDelayed(resumeRunnable, retryDelayMs)
            } else {
                // Any other source, RTMP included, plays as soon as it is ready and ignores loop.
                exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
                exoPlayer.playWhenReady = true
            }
            exoPlayer.prepare()
            // Set only after prepare() has been issued; onPlayerError() clears it again.
            currentUrl = url
            Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("sta(rtP)lay* ") + currentUrl)
        }

    }

    /**
     * Clears the current view first (posted when called off the main thread) and creates the
     * player, but binds no view; updateView() or bindView() does that.
     */
    override fun init(application: Application, isDestroy: Boolean?) {
        detachView()
        this.application = application
        // The flag is read but has no effect.
        if (isDestroy == true) {
        } else {
        }
        initPlayer()
    }

    /**
     * Returns 0 while no player exists.
     */
    override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    override fun getDuration(): Long = player?.duration ?: 0L

    /**
     * Null listeners are ignored, and a listener already in the set is not added twice.
     */
    override fun addListener(listener: PlayerListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: PlayerListener?) {
        if (listener != null) listeners.remove(listener)
    }

    /**
     * Also cancels resumeRunnable; otherwise its next run would call play() again.
     */
    override fun pausePlayback() {
        Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("pau(se"))
        player?.pause()
        mainHandler.removeCallbacks(resumeRunnable)
    }

    /**
     * The value is kept even when no player exists, so resumePlayback() applies it to a player
     * created later.
     */
    override fun setVolume(fVolume: Float) {
        player?.volume = fVolume
        volume = fVolume
    }

    @JvmField val playerListener: Player.Listener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            Log.d(
                removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                removeMarkers("onI(sPl)ayi*ngC+han,ged-=") + isPlaying
            )
            // Iterates over a copy, so a listener may add or remove listeners during the callback.
            listeners.toMutableList().forEach { listener ->
                listener.onIsPlayingChanged(isPlaying)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Log.d(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                removeMarkers("onP(lay)bac*kSt+ate,Cha-nge.d=") + playbackState.toString()
            )
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_ENDED) {
                lastReadyTime = System.currentTimeMillis()
            }
            // Any state value outside the four known ones maps to the last branch; listeners
            // receive the text through onSourceChanged.
            val stateStr = when (playbackState) {
                Player.STATE_BUFFERING -> removeMarkers("STA(TE_)BUF*FER+ING")
                Player.STATE_READY -> removeMarkers("STA(TE_)REA*DY")
                Player.STATE_ENDED -> removeMarkers("STA(TE_)END*ED")
                Player.STATE_IDLE -> removeMarkers("STA(TE_)IDL*E")
                else -> removeMarkers("STA(TE_)ERR*OR")
            }
            listeners.toList().forEach { listener ->
                listener.onSourceChanged(stateStr)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Log.e(
                removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                removeMarkers("onP(lay)erE*rro+r=") + error.toString() + removeMarkers(",mR(eal)Url*=") + requestedUrl
            )
            currentUrl = removeMarkers("")
            super.onPlayerError(error)
            listeners.toList().forEach { listener -> listener.onError(error) }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            listeners.toList().forEach { listener -> listener.onRenderedFirstFrame() }
            // For example, a prepare at time T with the first frame at T+800 logs 800; a gap of
            // 5000 ms or more is not logged.
            val duration = System.currentTimeMillis() - lastReadyTime
            if (duration < 5000) Log.d(
                removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"),
                removeMarkers("onR(end)ere*dFi+rst,Fra-me,.dur/ati0on=") + duration
            )
            lastReadyTime = System.currentTimeMillis()
        }
    }

    /**
     * Without detach, passing the view that already shows this non-null player does nothing; a
     * different view causes the old one to be detached before the new one is bound.
     */
    override fun updateView(playerView: StyledPlayerView, detach: Boolean) {
        // With detach, the current view is detached and any other view only loses its player.
        // Nothing is bound in either case.
        if (detach) {
            if (playerView == this.playerView) detachView() else {
                playerView.player = null
                Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("pla(yer) no*t e+qua,l"))
            }
            return
        }

        if (playerView == this.playerView && this.playerView?.player == player && player != null) {
            Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("upd(ate)Ren*der+Vie,w i-gno.red"))
            return
        }

        if (playerView != this.playerView) detachView()

        this.playerView = playerView
        bindPlayerToView()
    }

    /**
     * Schedules the next run, so this method and resumeRunnable together call play() about every
     * retryDelayMs (every 1000 ms by default).
     */
    override fun resumePlayback() {
        setVolume(volume)
        player?.play()

        mainHandler.removeCallbacks(resumeRunnable)
        mainHandler.postDelayed(resumeRunnable, retryDelayMs)
    }

    /**
     * Does not bind when the view's Activity is finishing or destroyed; otherwise it binds this
     * player and hides the playback controls.
     */
    private fun bindPlayerToView() {
        playerView?.apply {
            if (context is Activity) {
                val activity = context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("con(tex)t i*lle+gal"))
                    return@apply
                }
            }

            this.player = this@VideoPlayerController.player
            Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("bin(dPl)aye*r"))
            useController = false
        }
    }

    /**
     * On the main thread the view is cleared at once; from any other thread the clearing is posted
     * and runs later.
     */
    private fun detachView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("cle(ar )mPl*aye+rVi,ew"))
            playerView?.player = null
            this.playerView = null
        } else {
            mainHandler.post {
                Log.i(removeMarkers("dq-(Sim)ple*Liv+ePl,aye-r"), removeMarkers("cle(ar )mPl*aye+rVi,ew"))
                playerView?.player = null
                this.playerView = null
            }
        }

    }

    /**
     * Sets playWhenReady and turns repeat off, which overrides the loop setting a video got in
     * prepare().
     */
    override fun bindView(playerView: StyledPlayerView) {
        player?.playWhenReady = true
        player?.repeatMode = Player.REPEAT_MODE_OFF
        this.playerView = playerView
        bindPlayerToView()
    }

    /**
     * Acts only while the current view shows this player and is attached. resumePlayback() posts
     * this runnable again, so it repeats every retryDelayMs.
     */
    private val resumeRunnable = Runnable {
        // The loop ends once the view is detached from the window or shows another player; it
        // restarts only with another resumePlayback() call or a video prepare().
        if (playerView != null && playerView?.player == player && playerView?.isAttachedToWindow == true) {
            resumePlayback()
        }
    }

    companion object {
        /**
         * A single instance for every controller; prepare() creates it on first use.
         */
        private var dataSourceFactory: CachedDataSourceFactory? = null
    }

}
