package app.adapter

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Builds a new n0 on each call, bound to the activity given at construction.
 */
class SvgaPlayerFactory(activity: FragmentActivity) : () -> com.opensource.svgaplayer.n0{
    val context: Context = activity

    override fun invoke(): com.opensource.svgaplayer.n0 {
        return com.opensource.svgaplayer.n0(context)
    }
}
