package com.opensource.svgaplayer

import app.call.runtime.DeferredTask2
import app.text.AppHelper

// Completion callback bound to an SVGAImageView
class ox(
    view: SVGAImageView
) : iZ(view) {

    // Called with the parsed video item
    override fun iZ(videoItem: SVGAVideoEntity) {
        // The message lambda is built but never used
        val completeMessage = {
            val prefix = AppHelper.removeMarkers("onC(omp)let*e: +id=")
            val itemLabel = AppHelper.removeMarkers(", v(ide)oIt*em=")
            prefix + c3() + itemLabel + videoItem
        }

        // Get the image view, if it is still set
        iZ_5.get()?.let {
            // Post the task for this video item to the view
            it.post(
                DeferredTask2(12, videoItem, it)
            )
        }
    }

    // Called when loading fails
    override fun onError() {
        // The message lambda is built but never used
        val errorMessage = {
            val onError = AppHelper.removeMarkers("onE(rro)r: *id=")
            onError + c3()
        }
    }
}
