package ui.pager

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that spaces list items [size] pixels apart and fills the gaps with [paint];
 * [showFirst] and [showLast] add a gap before the first and after the last item.
 */
class DividerDecoration : RecyclerView.ItemDecoration() {
    var size = 0
    var showFirst = true
    var showLast = true
    val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val before = if (position > 0 || showFirst) size else 0
        val after = if (position == state.itemCount - 1 && showLast) size else 0
        if (isHorizontal(parent)) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = isHorizontal(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (position > 0 || showFirst) {
                if (horizontal) {
                    c.drawRect((child.left - size).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
                } else {
                    c.drawRect(child.left.toFloat(), (child.top - size).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
                }
            }
            if (position == state.itemCount - 1 && showLast) {
                if (horizontal) {
                    c.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
                } else {
                    c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
                }
            }
        }
    }

    private fun isHorizontal(parent: RecyclerView): Boolean {
        val manager = parent.layoutManager
        return manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL
    }
}
