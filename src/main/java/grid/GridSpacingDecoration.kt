package grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnera.video.vibe.lib_commons.widget.list.PagerGridLayoutManager

/**
 * Even gaps of [spacing] pixels between the cells of a grid: always between columns, and between
 * rows when [spaceRows] is true. With [includeEdge] the outer sides get the same gap: the left and
 * right edges, and with [spaceRows] also the top and bottom ones.
 *
 * The columns come from the layout manager: a GridLayoutManager's span count, or a
 * PagerGridLayoutManager's columns (rows then count from the top of each page); any other layout
 * manager is one column.
 *
 * Worked out from its two callers: the user gift gallery shares the width left by four columns
 * among five gaps (edges included, no row gaps); the gift panel spaces the cells of each page
 * without outer edges.
 */
class GridSpacingDecoration(
    private val includeEdge: Boolean,
    private val spacing: Int,
    private val spaceRows: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val layoutManager = parent.layoutManager
        val columns: Int
        val index: Int
        when (layoutManager) {
            is GridLayoutManager -> {
                columns = layoutManager.spanCount
                index = position
            }
            is PagerGridLayoutManager -> {
                columns = layoutManager.columns
                index = position % layoutManager.itemsPerPage
            }
            else -> {
                columns = 1
                index = position
            }
        }
        val column = index % columns
        val firstRow = index < columns
        // With 4 columns and spacing 20: edges included gives 20|15 5|10 10|5 15|20, so every gap
        // is 20; without edges 0|15 5|10 10|5 15|0, so only the three inner gaps are 20.
        val left: Int
        val right: Int
        if (includeEdge) {
            left = spacing - column * spacing / columns
            right = (column + 1) * spacing / columns
        } else {
            left = column * spacing / columns
            right = spacing - (column + 1) * spacing / columns
        }
        var top = 0
        var bottom = 0
        if (spaceRows) {
            if (includeEdge) {
                if (firstRow) {
                    top = spacing
                }
                bottom = spacing
            } else if (!firstRow) {
                top = spacing
            }
        }
        outRect.set(left, top, right, bottom)
    }
}
