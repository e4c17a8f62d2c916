/*
 * Item decoration for a GridLayoutManager that puts half the given spacing on each inner side of
 * every cell, so neighbouring cells add up to the full gap, and zero on the grid's outer edges.
 * Each cell's 1-based position yields its row and column. The first row, the last row and the
 * first and last columns drop the matching inner offset.
 */
package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

public final class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {
	public final int innerSpacing;
	public final int outerEnd;
	public final int outerTop;
	public final int firstRow;

	public GridEdgeSpacingDecoration(int spacing) {
		this.outerEnd = 0;
		this.outerTop = 0;
		this.firstRow = 1;
		// Integer halving: a spacing of 5 gives 2 per side, so cells end up 4 px apart.
		innerSpacing = spacing / 2;
	}

	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		int spanCount = 0;
		final int itemCount = layoutManager != null ? layoutManager.getItemCount() : 0;
		RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
		final GridLayoutManager gridLayoutManager;
		if (layoutManager1 == null) {
			gridLayoutManager = null;
		} else {
			if (!(layoutManager1 instanceof GridLayoutManager)) {
				// Any other layout manager type is rejected with an IllegalStateException.
				throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("Mak(e s)ure* yo+u a,re -usi.ng /the0 Gr1idL2ayo3utM4ana5ger6\uff01"));
			}
			gridLayoutManager = (GridLayoutManager) layoutManager1;
		}
		if (gridLayoutManager != null) {
			spanCount = gridLayoutManager.getSpanCount();
		}
		// Ceiling division: 7 items in 3 spans give (7 + 2) / 3 = 3 rows.
		final int rowCount = (itemCount + spanCount - 1) / spanCount;
		final int currentPosition = recyclerView.getChildViewHolder(view).getAdapterPosition() + 1;

		// Column 1 is the first column, 0 the last one
		final int column = currentPosition % spanCount;
		// A grid of only one row gets no vertical offsets at all, only horizontal ones.
		if (firstRow == rowCount) {
			if (column != 0) {
				if (column != 1) {
					rect.set(innerSpacing, outerTop, innerSpacing, outerTop);
				} else {
					rect.set(outerEnd, outerTop, innerSpacing, outerTop);
				}
			} else {
				rect.set(innerSpacing, outerTop, outerEnd, outerTop);
			}
			return;
		}
		// Same ceiling division again: with 3 spans, position 5 is row (5 + 2) / 3 = 2 and column
		// 5 % 3 = 2, a middle cell that gets innerSpacing on all four sides.
		final int row = (currentPosition + spanCount - 1) / spanCount;
		if (row == firstRow) {
			if (column != 0) {
				if (column != 1) {
					rect.set(innerSpacing, outerTop, innerSpacing, innerSpacing);
				} else {
					rect.set(outerEnd, outerTop, innerSpacing, innerSpacing);
				}
			} else {
				rect.set(innerSpacing, outerTop, outerEnd, innerSpacing);
			}
		} else if (row == rowCount) {
			if (column != 0) {
				if (column != 1) {
					rect.set(innerSpacing, innerSpacing, innerSpacing, outerTop);
				} else {
					rect.set(outerEnd, innerSpacing, innerSpacing, outerTop);
				}
			} else {
				rect.set(innerSpacing, innerSpacing, outerEnd, outerTop);
			}
		} else if (column != 0) {
			if (column != 1) {
				rect.set(innerSpacing, innerSpacing, innerSpacing, innerSpacing);
			} else {
				rect.set(outerEnd, innerSpacing, innerSpacing, innerSpacing);
			}
		} else {
			rect.set(innerSpacing, innerSpacing, outerEnd, innerSpacing);
		}
	}
}
