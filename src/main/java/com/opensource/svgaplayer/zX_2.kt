package com.opensource.svgaplayer

import app.log.AppLogger as DimensionUtils
import app.text.AppHelper

// Passes an SVGAVideoEntity on to n0.zX
class zX_2(
    private val parser: n0,
    private val entity: SVGAVideoEntity,
    private val callback: n0.ox,
    private val fileName: String
) : Function0<Unit> {

    /**
     * Logging runs before the hand-off, so the message appears even if n0.zX throws.
     */
    override fun invoke() {
        val message1 = "SVG(AVi)deo*Ent+ity, pr-epa.re /suc0ces1s"
        DimensionUtils.logInfo(AppHelper.removeMarkers("SVG(APa)rse*r"), AppHelper.removeMarkers(message1))

        // Hand the entity to n0.zX
        n0.zX(callback, entity, fileName)
    }
}
