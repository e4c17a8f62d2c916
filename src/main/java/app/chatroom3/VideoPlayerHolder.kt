/*
 * Connects a player view to one VideoPlayerController shared by every holder through the
 * companion. bind reuses playback when the same non-empty URL is already actively playing, by
 * attaching this holder's listener and view; otherwise it prepares the given URL.
 */
package app.chatroom3

import android.text.TextUtils
import app.norlalio.NorlaLioListener
import app.player2.PlayerListener
import app.player2.VideoPlayerController
import com.google.android.exoplayer2.ui.StyledPlayerView

class VideoPlayerHolder {
    companion object{
      val sharedPlayerState = VideoPlayerController()
    }
    var playerView: StyledPlayerView? = null
    var listener: PlayerListener? = null

    @Synchronized
    fun bind(url:String?, playerListener: NorlaLioListener){
        this.listener = playerListener
        if (sharedPlayerState.currentUrl == url&& !TextUtils.isEmpty(url) && sharedPlayerState.isActivelyPlaying()) {
            attach()
        } else {
            url?.let {
                // On this path attach is not called, so the listener is stored but not added; a
                // null url leaves the player unchanged.
                sharedPlayerState.prepare(it, true)
            }
        }
    }
    fun attach(){
        sharedPlayerState.addListener(listener)
        // If playerView is still null, only the listener is attached.
        playerView?.let {
            sharedPlayerState.updateView(it,false)
        }
    }
    
}
