/*
 * Item decoration that adds to the spacing EdgeSpacingDecoration is configured with. It can draw
 * one thin horizontal line, in the colour given to the constructor, below the first attached
 * child.
 */
package app.live.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.pager.EdgeSpacingDecoration;
import app.storage.AppUtils;

public final class BottomDividerDecoration extends EdgeSpacingDecoration {
    public final Paint dividerPaint;
    /**
     * False by default because the constructor leaves it unset, so onDraw draws only the base
     * decoration until a caller sets it to true.
     */
    public boolean showing;

    public BottomDividerDecoration(int dividerColor) {
        super(AppUtils.dpToPxRounded(10), AppUtils.dpToPxRounded(16), 0, AppUtils.dpToPxRounded(10), AppUtils.dpToPxRounded(16), 1);
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        this.dividerPaint = paint;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.showing) {
            float startX = parent.getPaddingStart() + AppUtils.dpToPx(16.0f);
            float endX = parent.getWidth() - parent.getPaddingEnd() - AppUtils.dpToPx(16.0f);
            // Only child index 0 is used; with no attached children nothing is drawn.
            View firstChild = parent.getChildAt(0);
            if (firstChild == null) {
                return;
            }
            View bottomChild = firstChild;
            float bottomY = bottomChild.getBottom();
            ViewGroup.LayoutParams layoutParams = bottomChild.getLayoutParams();
            // Layout params of any other type count as a zero bottom margin.
            RecyclerView.LayoutParams marginParams = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            int bottomMargin = marginParams == null ? 0 : marginParams.bottomMargin;
            // The line's top is 7.5dp below the child's bottom margin and the line is 0.5dp tall.
            // For example, bottom 200, margin 4 and a dpToPx(7.5f) of 15 put the top at 219.
            float top2 = bottomY + bottomMargin + AppUtils.dpToPx(7.5f);
            c.drawRect(startX, top2, endX, top2 + AppUtils.dpToPx(0.5f), this.dividerPaint);
        }
    }
}
