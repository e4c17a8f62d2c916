/*
 * Click listener that forwards any view click to the binder's onReady.
 */
package app.live.tabs

import android.view.View

internal class ViewClickDelegate(
    private val owner: WallViewBinder,
) : (View) -> Unit {
    override fun invoke(v: View) {
        owner.onReady()
    }
}
