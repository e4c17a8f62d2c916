/*
 * Player callbacks for a FloatVideoView, each of which logs the event and then acts on the view's
 * state. Every handler that acts returns early while the view is paused. The first rendered frame
 * sets hasPendingUpdate. That flag later lets a ready event reset the source-error counter, or a
 * playing event schedule an update and attach the player holder. An unpaused ExoPlayer error
 * clears the flag again. Source errors are counted in the shared PlayConstant.countSourceError,
 * which decides whether an error rebinds the player.
 */
package app.norlalio

import app.audio2.Logger
import app.player2.PlayerListener
import app.text.AppHelper
import app.text.StringFieldAppender as BooleanFieldAppender
import app.audio2.Logger as BooleanLogAppender
import app.text.StringFieldAppender
import com.google.android.exoplayer2.ExoPlaybackException
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView
import com.alnera.video.vibe.lib_commons.model.live.PlayConstant

class NorlaLioListener(
    private val view: FloatVideoView
) : PlayerListener {

    override fun onSourceChanged(state: String) {
        val tag = AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew")
        val builder = StringBuilder()
        StringFieldAppender.appendField("onP(lay)erS*tat+eCh,ang-ed:", builder, state, ",mI(sPa)use*d:")
        Logger.d(
            tag,
            builder.append(view.mIsPaused).append(',').append(view.hashCode()).toString()
        )
        // Only STATE_READY acts; other states are just logged. A ready event after a rendered
        // frame resets the counter to 0, so a count of 2 drops back to 0 and later failures get
        // their rebind attempts again.
        if ("STATE_READY" == state) {
            if (view.mIsPaused) {
                return
            }
            val readyTag = AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew")
            BooleanLogAppender.appendAndLog(
                StringBuilder().append(AppHelper.removeMarkers("STA(TE_)REA*DY +mHa,sRe-nde.rSu/cce0ss=")),
                view.hasPendingUpdate, Logger, readyTag
            )
            if (view.hasPendingUpdate) {
                PlayConstant.countSourceError = 0
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onPositionChanged(position: Long, duration: Long) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val tag = AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew")
        val builder = StringBuilder()
        BooleanFieldAppender.appendField("onI(sPl)ayi*ngC+han,ged- is.Pla/yin0g:", builder, isPlaying, ",mI(sPa)use*d:")
        Logger.d(
            tag,
            builder.append(view.mIsPaused).toString()
        )
        if (view.mIsPaused) {
            return
        }
        // Both conditions are needed: playing without a frame rendered since the last error
        // schedules nothing and does not attach.
        if (isPlaying &&  view.hasPendingUpdate) {
            view.scheduleUpdate()
            view.playerHolder?.attach()
        }
    }

    override fun onRenderedFirstFrame() {
        Logger.d(
            AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew"),
            AppHelper.removeMarkers("onR(end)ere*dFi+rst,Fra-me .mIs/Pau0sed1:") + view.mIsPaused
        )
        if (view.mIsPaused) {
            return
        }
        // The flag is set even when the content is hidden, so a later playing event can still
        // schedule the update.
        view.hasPendingUpdate = true
        if (view.contentVisible) {
            view.scheduleUpdate()
        }
    }

    override fun onError(exception: Exception) {
        Logger.d(
            AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew"),
            AppHelper.removeMarkers("onP(lay)erE*rro+r e,:") + exception
        )
        if (view.mIsPaused) {
            return
        }
        // Any other exception skips the loading view and the rebind, but still clears
        // hasPendingUpdate below.
        if (exception is ExoPlaybackException) {
            val type = exception.type
            // Only source errors raise the count; other playback error types still show loading
            // and rebind while the count is 2 or less.
            if (type == ExoPlaybackException.TYPE_SOURCE) {
                PlayConstant.countSourceError++
                Logger.e(
                    AppHelper.removeMarkers("dq-(Flo)atV*ide+oVi,ew"),
                    AppHelper.removeMarkers("cou(ntS)our*ceE+rro,r=") + PlayConstant.countSourceError
                )
            }
            view.showLoading()
            //播放失败，尝试两次后放弃
            if (PlayConstant.countSourceError <= 2) {
                // Rebinds with the same url and listener. A third source error with no
                // ready-after-frame reset between them lifts the count to 3 and stops the rebind,
                // leaving the loading view shown.
                view.playerHolder?.bind(view.playUrl,view.playerListener )
            }
        }
        // Cleared on every unpaused error, so no reset, update or attach happens until a new frame
        // renders.
        view.hasPendingUpdate = false
    }
}
