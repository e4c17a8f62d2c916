package com.alnera.video.vibe.lib_commons.widget.list

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A GridLayoutManager whose vertical and horizontal scrolling can each be turned off (for grids
 * inside scrolling parents), and whose layout errors are printed instead of crashing the list.
 */
class WrapGridLayoutManager(
    context: Context?,
    spanCount: Int,
    orientation: Int,
    @JvmField var mEnableVerticalScroll: Boolean,
    @JvmField var mEnableHorizontalScroll: Boolean,
) : GridLayoutManager(context, spanCount, orientation, false) {

    /** A vertical grid that scrolls in both directions until told otherwise. */
    constructor(context: Context?, spanCount: Int) : this(context, spanCount, RecyclerView.VERTICAL, true, true)

    override fun canScrollVertically(): Boolean = mEnableVerticalScroll && super.canScrollVertically()

    override fun canScrollHorizontally(): Boolean = mEnableHorizontalScroll && super.canScrollHorizontally()

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
