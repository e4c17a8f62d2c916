package app.adapter

import android.view.View
import app.binding.BaseBindingAdapter
import com.alnera.video.vibe.live.data.LiveMicUserInfo

/**
 * Adapter of the live room's mic seats: one data-bound row per seat, laid out by the room type,
 * with the seat click callbacks that the row bindings call.
 */
class LiveMicUserAdapter : BaseBindingAdapter<LiveMicUserInfo>() {

    /** The room type, which is the view type of every row; null counts as 0. */
    var itemViewType: Int? = null

    /** Whether the mic is enabled while a game is running in the room. */
    var loadingMore: Boolean = false

    /** Set while a game is running in the room. */
    @JvmField
    var gameActive: Boolean = false

    /** Room type 2 rows use the smaller seat layout while a game is running. */
    val useSecondaryLayout: Boolean
        get() = gameActive

    /** Called with the seat user for a golden-beans reward click. */
    var onLoadMore: ((LiveMicUserInfo) -> Unit)? = null

    /** Called with the seat user for a win-gem reward click. */
    var onItemSelect: ((LiveMicUserInfo) -> Unit)? = null

    /** Called with the clicked view and the seat user for a seat click. */
    var onItemBind: ((View, LiveMicUserInfo) -> Unit)? = null

    override fun getItemViewType(position: Int): Int = itemViewType ?: 0
}
