package com.alnera.video.vibe.lib_commons.widget.list

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.pager.PagerSmoothScroller
import ui.pager.PagerTouchInterceptor
import kotlin.math.max
import kotlin.math.min

/**
 * Lays items out in pages of [rows] x [columns] cells, filled row by row. Pages follow each other
 * along [orientation] (0 = horizontal, 1 = vertical), each page as large as the list less its
 * padding. A drag that stops between pages settles on the nearer page; [scrollToPage] and
 * [scrollToPosition] jump to a page, [smoothScrollToPosition] glides there with a
 * [PagerSmoothScroller]. While attached, a [PagerTouchInterceptor] keeps the parent from stealing
 * drags the list can still follow. Page count and page changes go to [onPageChangeListener].
 *
 * The gift panel, the one caller, builds it without arguments: two rows of four gifts a page.
 */
class PagerGridLayoutManager @JvmOverloads constructor(
    rows: Int = 2,
    columns: Int = 4,
    orientation: Int = RecyclerView.HORIZONTAL,
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /** Told when the number of pages or the shown page changes. */
    interface OnPageChangeListener {
        fun onPageCountChanged(count: Int)

        fun onPageSelected(index: Int)
    }

    private val rows: Int = max(1, rows)

    /** Cells in one row of a page (read by grid.GridSpacingDecoration). */
    val columns: Int = max(1, columns)

    /** Cells on one page: rows times columns. */
    @JvmField
    val itemsPerPage: Int = this.rows * this.columns

    /** Direction in which pages follow each other: RecyclerView.HORIZONTAL or VERTICAL. */
    var orientation: Int = orientation
        set(value) {
            if (field != value) {
                field = value
                scrollProgress = 0
                requestLayout()
            }
        }

    var onPageChangeListener: OnPageChangeListener? = null

    /** Speed of smooth page scrolls, in milliseconds per inch (read by [PagerSmoothScroller]). */
    @JvmField
    var millisecondsPerInch: Float = 100f

    /** Longest smooth page scroll in milliseconds (read by [PagerSmoothScroller]). */
    @JvmField
    var maxScrollDuration: Int = 500

    /** Where the first cell of the shown page sits: forward scrolls align their target with it. */
    @JvmField
    val startRect: Rect = Rect()

    /** Where the last cell of the shown page sits: backward scrolls align their target with it. */
    @JvmField
    val endRect: Rect = Rect()

    /** Pixels scrolled from the start of the first page along [orientation]. */
    private var scrollProgress: Int = 0
    private var pageCount: Int = 0
    private var currentPage: Int = -1

    /** Page asked for by [scrollToPage], shown at the next layout; -1 when none. */
    private var pendingPage: Int = -1

    /** Page size that [scrollProgress] was last laid out with; 0 before the first layout. */
    private var layoutPageSize: Int = 0
    private var recyclerView: RecyclerView? = null
    private var touchInterceptor: PagerTouchInterceptor? = null

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )

    override fun canScrollHorizontally(): Boolean = orientation == RecyclerView.HORIZONTAL

    override fun canScrollVertically(): Boolean = orientation == RecyclerView.VERTICAL

    /** Horizontal pages of a right-to-left list run from right to left, and so do their columns. */
    fun shouldReverseLayout(): Boolean =
        orientation == RecyclerView.HORIZONTAL && layoutDirection == View.LAYOUT_DIRECTION_RTL

    private val contentWidth: Int
        get() = max(0, width - paddingLeft - paddingRight)

    private val contentHeight: Int
        get() = max(0, height - paddingTop - paddingBottom)

    private val pageSize: Int
        get() = if (orientation == RecyclerView.HORIZONTAL) contentWidth else contentHeight

    private val itemWidth: Int
        get() = contentWidth / columns

    private val itemHeight: Int
        get() = contentHeight / rows

    private val maxProgress: Int
        get() = max(0, pageCount - 1) * pageSize

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        val interceptor = PagerTouchInterceptor(view, this)
        touchInterceptor = interceptor
        view.addOnItemTouchListener(interceptor)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        touchInterceptor?.let { view.removeOnItemTouchListener(it) }
        touchInterceptor = null
        recyclerView = null
    }

    /**
     * A size given exactly is kept. Otherwise the list is as large as [rows] x [columns] cells,
     * each cell as large as the first item measured in the cell width the list allows.
     */
    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val paddingH = paddingLeft + paddingRight
        val paddingV = paddingTop + paddingBottom
        var desiredWidth = paddingH
        var desiredHeight = paddingV
        if ((widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) && state.itemCount > 0) {
            val view = recycler.getViewForPosition(0)
            val insets = Rect()
            calculateItemDecorationsForChild(view, insets)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val extraH = insets.left + insets.right + lp.leftMargin + lp.rightMargin
            val extraV = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
            val childWidthSpec = if (widthMode == View.MeasureSpec.UNSPECIFIED) {
                childSpec(lp.width)
            } else {
                val cell = (View.MeasureSpec.getSize(widthSpec) - paddingH) / columns
                View.MeasureSpec.makeMeasureSpec(max(0, cell - extraH), View.MeasureSpec.EXACTLY)
            }
            val childHeightSpec = if (heightMode == View.MeasureSpec.EXACTLY) {
                val cell = (View.MeasureSpec.getSize(heightSpec) - paddingV) / rows
                View.MeasureSpec.makeMeasureSpec(max(0, cell - extraV), View.MeasureSpec.EXACTLY)
            } else {
                childSpec(lp.height)
            }
            view.measure(childWidthSpec, childHeightSpec)
            desiredWidth += (view.measuredWidth + extraH) * columns
            desiredHeight += (view.measuredHeight + extraV) * rows
            recycler.recycleView(view)
        }
        setMeasuredDimension(
            RecyclerView.LayoutManager.chooseSize(widthSpec, desiredWidth, minimumWidth),
            RecyclerView.LayoutManager.chooseSize(heightSpec, desiredHeight, minimumHeight)
        )
    }

    private fun childSpec(size: Int): Int =
        if (size >= 0) {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (state.isPreLayout) {
            return
        }
        if (state.itemCount == 0 || pageSize == 0) {
            removeAndRecycleAllViews(recycler)
            updatePageCount(0)
            return
        }
        updatePageCount((state.itemCount + itemsPerPage - 1) / itemsPerPage)
        if (pendingPage >= 0) {
            scrollProgress = pendingPage.coerceAtMost(pageCount - 1) * pageSize
            pendingPage = -1
        } else if (layoutPageSize != 0 && layoutPageSize != pageSize) {
            scrollProgress = (scrollProgress + layoutPageSize / 2) / layoutPageSize * pageSize
        }
        layoutPageSize = pageSize
        scrollProgress = scrollProgress.coerceIn(0, maxProgress)
        updateAnchorRects()
        fill(recycler, state)
        if (scrollProgress % pageSize == 0) {
            updateCurrentPage()
        }
    }

    /** Start and end cell of the shown page, in list coordinates. */
    private fun updateAnchorRects() {
        cellRect(0, 0, startRect)
        cellRect(itemsPerPage - 1, 0, endRect)
    }

    /** Rect of the cell at [index] (0 until itemsPerPage) on a page shifted by [pageShift] pixels. */
    private fun cellRect(index: Int, pageShift: Int, out: Rect) {
        val row = index / columns
        val column = index % columns
        val reverse = shouldReverseLayout()
        var left = paddingLeft + (if (reverse) columns - 1 - column else column) * itemWidth
        var top = paddingTop + row * itemHeight
        if (orientation == RecyclerView.HORIZONTAL) {
            left += if (reverse) -pageShift else pageShift
        } else {
            top += pageShift
        }
        out.set(left, top, left + itemWidth, top + itemHeight)
    }

    /** Lays out the items of the pages that show at the current scroll progress. */
    private fun fill(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val size = pageSize
        if (size == 0) {
            return
        }
        val firstPage = scrollProgress / size
        val lastPage = (scrollProgress + size - 1) / size
        val visible = Rect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        val cell = Rect()
        val insets = Rect()
        val end = min(state.itemCount, (lastPage + 1) * itemsPerPage)
        for (position in firstPage * itemsPerPage until end) {
            val page = position / itemsPerPage
            cellRect(position % itemsPerPage, page * size - scrollProgress, cell)
            if (!Rect.intersects(cell, visible)) {
                continue
            }
            val view = recycler.getViewForPosition(position)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val childWidth = cell.width() - insets.left - insets.right - lp.leftMargin - lp.rightMargin
            val childHeight = cell.height() - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin
            view.measure(
                View.MeasureSpec.makeMeasureSpec(max(0, childWidth), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(max(0, childHeight), View.MeasureSpec.EXACTLY)
            )
            layoutDecoratedWithMargins(view, cell.left, cell.top, cell.right, cell.bottom)
        }
        for (scrap in recycler.scrapList.toList()) {
            recycler.recycleView(scrap.itemView)
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != RecyclerView.HORIZONTAL) {
            return 0
        }
        val delta = if (shouldReverseLayout()) -dx else dx
        val consumed = scrollBy(delta, recycler, state)
        return if (shouldReverseLayout()) -consumed else consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation != RecyclerView.VERTICAL) {
            return 0
        }
        return scrollBy(dy, recycler, state)
    }

    /** Moves the scroll progress by up to [delta] pixels within the pages; returns the move made. */
    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0 || delta == 0) {
            return 0
        }
        val target = (scrollProgress + delta).coerceIn(0, maxProgress)
        val consumed = target - scrollProgress
        if (consumed != 0) {
            scrollProgress = target
            fill(recycler, state)
        }
        return consumed
    }

    /** Once scrolling stops, the list settles on the nearer page and reports it. */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE || pageSize == 0) {
            return
        }
        if (scrollProgress % pageSize == 0) {
            updateCurrentPage()
            return
        }
        val nearest = (scrollProgress + pageSize / 2) / pageSize
        recyclerView?.let { smoothScrollToPage(it, nearest) }
    }

    /** Shows [page] (clamped to the pages there are) without animation, from the next layout on. */
    fun scrollToPage(page: Int) {
        pendingPage = max(0, page)
        requestLayout()
    }

    /** Shows the page that holds [position]. */
    override fun scrollToPosition(position: Int) {
        scrollToPage(position / itemsPerPage)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        if (position < 0 || position >= state.itemCount) {
            return
        }
        smoothScrollToPage(recyclerView, position / itemsPerPage)
    }

    /**
     * Forward, the first item of [page] is brought to [startRect]; backward, its last cell's item to
     * [endRect] (see [PagerSmoothScroller.onTargetFound]).
     */
    private fun smoothScrollToPage(recyclerView: RecyclerView, page: Int) {
        val count = itemCount
        if (count == 0 || pageSize == 0) {
            return
        }
        val target = page.coerceIn(0, pageCount - 1)
        val position = if (target * pageSize >= scrollProgress) {
            target * itemsPerPage
        } else {
            min(count - 1, target * itemsPerPage + itemsPerPage - 1)
        }
        val scroller = PagerSmoothScroller(recyclerView, this)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    /** Points from the shown page towards the page of [targetPosition], in scroll coordinates. */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val distance = (targetPosition / itemsPerPage) * pageSize - scrollProgress
        val direction = if (distance > 0) 1f else if (distance < 0) -1f else 0f
        return if (orientation == RecyclerView.HORIZONTAL) {
            PointF(if (shouldReverseLayout()) -direction else direction, 0f)
        } else {
            PointF(0f, direction)
        }
    }

    override fun computeHorizontalScrollOffset(state: RecyclerView.State): Int =
        if (orientation != RecyclerView.HORIZONTAL) {
            0
        } else if (shouldReverseLayout()) {
            maxProgress - scrollProgress
        } else {
            scrollProgress
        }

    override fun computeHorizontalScrollExtent(state: RecyclerView.State): Int =
        if (orientation == RecyclerView.HORIZONTAL) pageSize else 0

    override fun computeHorizontalScrollRange(state: RecyclerView.State): Int =
        if (orientation == RecyclerView.HORIZONTAL) pageCount * pageSize else 0

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int =
        if (orientation == RecyclerView.VERTICAL) scrollProgress else 0

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int =
        if (orientation == RecyclerView.VERTICAL) pageSize else 0

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int =
        if (orientation == RecyclerView.VERTICAL) pageCount * pageSize else 0

    private fun updatePageCount(count: Int) {
        if (pageCount != count) {
            pageCount = count
            onPageChangeListener?.onPageCountChanged(count)
        }
        if (count == 0) {
            currentPage = -1
        }
    }

    private fun updateCurrentPage() {
        if (pageCount == 0 || pageSize == 0) {
            return
        }
        val page = (scrollProgress / pageSize).coerceIn(0, pageCount - 1)
        if (currentPage != page) {
            currentPage = page
            onPageChangeListener?.onPageSelected(page)
        }
    }
}
