/*
 * Returns the fragment's recyclerView on each call, throwing NullPointerException while it is
 * null.
 */
package photowall

import androidx.recyclerview.widget.RecyclerView

class ProviderGetter(private val source: PhotoWallFragment2) :  () -> RecyclerView {
    override fun invoke(): RecyclerView {
        return source.recyclerView!!
    }
}
