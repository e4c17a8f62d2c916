/*
 * Supplies the SVGA view by looking up R.id.n2d in the controller's host on every call; host must
 * be non-null there.
 */
package app.liveroom.ui

import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import app.live.base.BaseLiveRoomController as SvgaController

class SvgaViewProvider(
    private val controller: SvgaController
) : () -> SVGAImageView? {

    override fun invoke(): SVGAImageView? {
        val view = controller.host
        val id = R.id.n2d
        return view!!.findViewById(id)
    }

}
