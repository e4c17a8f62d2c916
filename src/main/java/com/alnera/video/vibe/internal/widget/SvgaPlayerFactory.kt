/*
 * Returns a new SVGAParser bound to the stored context on each invocation.
 */
package com.alnera.video.vibe.internal.widget

import android.content.Context
import com.opensource.svgaplayer.SVGAParser

internal class SvgaPlayerFactory(private val context: Context) : Function0<SVGAParser> {
	override fun invoke(): SVGAParser {
		return SVGAParser(context)
	}
}
