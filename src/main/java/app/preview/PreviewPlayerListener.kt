/*
 * Turns player callbacks into changes on the preview holder; only state changes and errors have an
 * effect, and both can end a preview by queuing the holder's delayed hide.
 */
package app.preview

import app.audio2.Logger
import app.player2.PlayerListener

class PreviewPlayerListener(
    private val owner:PreviewViewHolder,
) : PlayerListener{

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onSourceChanged(state: String) {
        Logger.i("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "sta(te:$state")
        // Buffering shows the loading indicator and every other state hides it; STATE_ENDED and
        // STATE_ERROR also queue the delayed hide.
        if(state == "STATE_BUFFERING"){
            owner.setLoadingVisible(true)
        }else{
            if (state == "STATE_ENDED") {
                owner.scheduleHide()
            } else if (state == "STATE_ERROR") {
                owner.scheduleHide()
            }
            owner.setLoadingVisible(false)
        }
    }

    override fun onPositionChanged(position: Long, duration: Long) {
    }

    override fun onError(error: Exception) {
        Logger.e("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "pla(y e)rro*r $error")
        owner.scheduleHide()
    }

}
