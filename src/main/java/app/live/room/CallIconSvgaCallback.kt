package app.live.room

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays the parsed call-icon animation of [holder]'s video-call entry on [icon]; a movie that
 * cannot be read leaves the icon as it is.
 */
class CallIconSvgaCallback(
    private val icon: SVGAImageView,
    private val holder: CallEntryHolder
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        icon.setVideoItem(videoItem)
        icon.startAnimation()
    }

    override fun onError() {
    }
}
