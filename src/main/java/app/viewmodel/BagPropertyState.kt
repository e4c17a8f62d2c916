/*
 * Three UI states for bag properties: loaded items, still loading, or nothing to show.
 */
package app.viewmodel

import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem

sealed class BagPropertyState {
    data class Success(val items: List<BagPropertyItem>) : BagPropertyState()
    object Loading : BagPropertyState()
    object Empty : BagPropertyState()
}
