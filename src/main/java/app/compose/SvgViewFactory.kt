/*
 * Builds each SVGAImageView for AndroidView, with clearsAfterDetached enabled.
 */
package app.compose

import android.content.Context
import com.opensource.svgaplayer.SVGAImageView

internal val SvgViewFactory: (Context) -> SVGAImageView = { ctx ->
    SVGAImageView(ctx).apply {
        clearsAfterDetached = true
    }
}
