/*
 * Spaces a two-column grid that starts at the second adapter item. Each item gets a share of a
 * spacing-wide gutter at its sides and spacing below it, and the first row gets double spacing
 * above.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean includeEdge;
    public final int spacing;
    public final int spanCount;

    public GridSpacingDecoration(int spacing) {
        this.spanCount = 2;
        this.spacing = spacing;
        this.includeEdge = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPos = parent.getChildAdapterPosition(view);
        // The first adapter item gets no offsets; the grid starts after it.
        if (itemPos == 0) {
            return;
        }
        // Shifting by one makes adapter item 1 column 0, so columns alternate from there.
        int pos = itemPos - 1;
        int col = pos % this.spanCount;
        if (this.includeEdge) {
            outRect.left = this.spacing - ((this.spacing * col) / this.spanCount);
            outRect.right = ((col + 1) * this.spacing) / this.spanCount;
            if (pos < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
            return;
        }
        // With spacing 10, column 0 gets left 0 and right 5, and column 1 gets left 5 and right 0.
        // The 10-pixel gutter is split evenly and the outer edges get nothing.
        outRect.left = (this.spacing * col) / this.spanCount;
        outRect.right = this.spacing - (((col + 1) * this.spacing) / this.spanCount);
        if (pos < this.spanCount) {
            if (pos == 0 || pos == 1) {
                outRect.top = this.spacing * 2;
            } else {
                outRect.top = this.spacing;
            }
        }
        outRect.bottom = this.spacing;
    }
}
