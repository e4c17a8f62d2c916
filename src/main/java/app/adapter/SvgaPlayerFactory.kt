package app.adapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.opensource.svgaplayer.SVGAParser

/**
 * Builds a new SVGAParser on each call, bound to the activity given at construction.
 */
class SvgaPlayerFactory(activity: FragmentActivity) : () -> SVGAParser{
    val context: Context = activity

    override fun invoke(): SVGAParser {
        return SVGAParser(context)
    }
}
