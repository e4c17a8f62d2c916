/*
 * Item decoration that pads RecyclerView children with outer spacing at the list's edges and
 * innerSpacing between neighbours. The sides it pads depend on orientation and on whether the item
 * is first, last or the only one. Left and right values are swapped for right-to-left views
 * through resolveLeftSpacing and resolveRightSpacing.
 */
package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int bottomSpacing;
    public final int innerSpacing;
    public final int leftSpacing;
    /**
     * 0 lays items out in a row; any other value is handled as a column.
     */
    public final int orientation;
    public final int rightSpacing;
    public final int topSpacing;

    public EdgeSpacingDecoration(int leftSpacing, int rightSpacing, int topSpacing, int bottomSpacing, int innerSpacing, int orientation) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.innerSpacing = innerSpacing;
        this.orientation = orientation;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int bottom = this.bottomSpacing;
        int top = this.topSpacing;
        // Exactly one item gets all four outer spacings. With a null layout manager the block
        // below sets nothing, and the rect keeps what it was given.
        if (layoutManager == null || layoutManager.getItemCount() != 1) {
            RecyclerView.LayoutManager layoutManager2 = recyclerView.getLayoutManager();
            if (layoutManager2 != null) {
                Integer position = layoutManager2.getPosition(view);
                // A negative position, such as for a view not bound to the adapter, leaves the
                // rect unchanged.
                if (position.intValue() < 0) {
                    position = null;
                }
                if (position != null) {
                    int intValue = position.intValue();
                    if (this.orientation == 0) {
                        RecyclerView.LayoutManager layoutManager3 = recyclerView.getLayoutManager();
                        // In a row, the last item takes the end spacing and no inner gap. Items
                        // before it put innerSpacing on their right, so each gap between
                        // neighbours is innerSpacing wide.
                        if (intValue == (layoutManager3 != null ? layoutManager3.getItemCount() - 1 : 0)) {
                            rect.set(0, top, resolveRightSpacing(view), bottom);
                            return;
                        }
                        if (intValue != 0) {
                            rect.set(0, top, this.innerSpacing, bottom);
                            return;
                        } else {
                            rect.set(resolveLeftSpacing(view), top, this.innerSpacing, bottom);
                            return;
                        }
                    } else {
                        RecyclerView.LayoutManager layoutManager4 = recyclerView.getLayoutManager();
                        // In a column every item keeps both side spacings. topSpacing goes only on
                        // the first item, bottomSpacing only on the last, and innerSpacing under
                        // all others; with three items, positions 0 and 1 get innerSpacing below
                        // and position 2 gets bottomSpacing.
                        if (intValue != (layoutManager4 != null ? layoutManager4.getItemCount() - 1 : 0)) {
                            if (intValue == 0) {
                                rect.set(resolveLeftSpacing(view), top, resolveRightSpacing(view), this.innerSpacing);
                            } else {
                                rect.set(resolveLeftSpacing(view), 0, resolveRightSpacing(view), this.innerSpacing);
                                return;
                            }
                        } else {
                            rect.set(resolveLeftSpacing(view), 0, resolveRightSpacing(view), bottom);
                            return;
                        }
                    }
                }
            }
        } else {
            rect.set(resolveLeftSpacing(view), top, resolveRightSpacing(view), bottom);
        }
    }

    public final int resolveLeftSpacing(View view) {
        // Layout direction 0 is left-to-right; in any other direction leftSpacing is applied on
        // the right side instead.
        return view.getLayoutDirection() == 0 ? this.leftSpacing : this.rightSpacing;
    }

    public final int resolveRightSpacing(View view) {
        return view.getLayoutDirection() == 0 ? this.rightSpacing : this.leftSpacing;
    }
}
