package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a grid with spanCount columns by spacing px; with includeEdge the outer
 * edges get the spacing too, else only the gaps between items do.
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos < 0) {
            return;
        }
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
        outRect.left = (this.spacing * col) / this.spanCount;
        outRect.right = this.spacing - (((col + 1) * this.spacing) / this.spanCount);
        if (pos >= this.spanCount) {
            outRect.top = this.spacing;
        }
    }
}
