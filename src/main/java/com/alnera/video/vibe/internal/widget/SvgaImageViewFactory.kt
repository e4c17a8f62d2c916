/*
 * Makes a new SVGAImageView for the given context each time it is invoked, with setLoops(0)
 * applied.
 */
package com.alnera.video.vibe.internal.widget

import android.content.Context
import com.opensource.svgaplayer.SVGAImageView

internal class SvgaImageViewFactory(private val context: Context) : Function0<SVGAImageView> {
	override operator fun invoke(): SVGAImageView {
		return SVGAImageView(context).apply {
			setLoops(0)
		}
	}
}
