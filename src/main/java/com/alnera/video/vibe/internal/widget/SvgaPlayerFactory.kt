package com.alnera.video.vibe.internal.widget

import android.content.Context
import com.opensource.svgaplayer.n0

internal class SvgaPlayerFactory(private val context: Context) : Function0<n0> {
	override fun invoke(): n0 {
		// Creates a new instance on every call, bound to the given context.
		return n0(context)
	}
}
