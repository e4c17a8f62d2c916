/*
 * Item decoration that shifts every item except the first to the left by a fixed spacing so
 * neighbours overlap; for example, spacing 8 gives left offsets 0, -8, -8. A view with no adapter
 * position (-1) gets no offset.
 */
package app.image.target;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item after the first overlaps its predecessor by the spacing.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = -this.spacing;
        }
    }
}
