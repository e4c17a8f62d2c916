/*
 * Reads the fragment's wall RecyclerView afresh on every call, and the result may be null.
 */
package app.live.tabs

import androidx.recyclerview.widget.RecyclerView

internal class WallRecyclerProvider(
    val owner: LiveWallFragment,
) : () -> RecyclerView? {
    override fun invoke(): RecyclerView? {
        return owner.wallRecycler
    }
}
