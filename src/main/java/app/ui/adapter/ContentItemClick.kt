/*
 * Function object that forwards any view click to the listener's onItemClick with its bound
 * ContentData.
 */
package app.ui.adapter

import android.view.View
import com.alnera.video.vibe.lib_commons.model.ContentData

class ContentItemClick(
    val listener: ContentAdapter,
    val item: ContentData
) : (View) -> Unit {
    override fun invoke(it: View) {
        listener.onItemClick(item)
    }
}
