/*
 * Maps a view to its current height in pixels, as a Float.
 */
package app.aftercall2

import android.view.View

internal object ViewHeightProvider : Function1<View, Float> {
    override fun invoke(view: View): Float {
        return view.height.toFloat()
    }
}
