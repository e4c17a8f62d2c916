/*
 * Smooth scroller for PagerGridLayoutManager that takes its speed and maximum duration from the
 * layout manager. Once the target view is laid out, it moves the view so that one of its edges
 * lines up with the page's start or end rect. When the deceleration time comes out as zero, it
 * skips the animation and jumps straight to the target's page.
 */
package ui.pager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.widget.list.PagerGridLayoutManager;

public final class PagerSmoothScroller extends LinearSmoothScroller {

	public final PagerGridLayoutManager pagerLayoutManager;

	public PagerSmoothScroller(RecyclerView r, PagerGridLayoutManager pagerLayoutManager) {
		super(r.getContext());
		this.pagerLayoutManager = pagerLayoutManager;
	}

	@Override
	public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
		// Time per pixel is the manager's per-inch timing divided by screen density, so a given
		// speed covers the same physical distance on any screen.
		return pagerLayoutManager.millisecondsPerInch / displayMetrics.densityDpi;
	}

	@Override
	public final int calculateTimeForScrolling(int dx) {
		// Capped so that even long scrolls finish within maxScrollDuration.
		final int time = Math.min(pagerLayoutManager.maxScrollDuration, super.calculateTimeForScrolling(dx));
		Log.i(StringDecoder.AppHelper.ab1("Pag(erG)rid*Smo+oth,Scr-oll.er"), StringDecoder.AppHelper.ab1("cal(cul)ate*Tim+eFo,rSc-rol.lin/g-t0ime1: ") + time);
		return time;
	}

	@Override
	public final void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
		RecyclerView.LayoutManager layoutManager = getLayoutManager();
		if (!(layoutManager instanceof PagerGridLayoutManager)) {
			return;
		}

		PagerGridLayoutManager pagerLayoutManager = (PagerGridLayoutManager) layoutManager;
		int position = pagerLayoutManager.getPosition(targetView);
		PointF scrollPosition = computeScrollVectorForPosition(position);
		if (scrollPosition == null) {
			return;
		}

		// A positive vector means the target lies after the current position, so its leading edge
		// is aligned with startRect; otherwise its trailing edge goes to endRect.
		// shouldReverseLayout flips this choice.
		boolean reverseLayout = scrollPosition.x > 0.0f || scrollPosition.y > 0.0f;
		if (pagerLayoutManager.shouldReverseLayout()) {
			reverseLayout = !reverseLayout;
		}

		final Rect realAnchor = reverseLayout ? pagerLayoutManager.startRect : pagerLayoutManager.endRect;
		Rect rect = new Rect();
		layoutManager.getDecoratedBoundsWithMargins(targetView, rect);

		int dx = 0;
		if (pagerLayoutManager.canScrollHorizontally()) {
			dx = reverseLayout ? rect.left - realAnchor.left : rect.right - realAnchor.right;
		}

		int dy = 0;
		if (pagerLayoutManager.canScrollVertically()) {
			dy = reverseLayout ? rect.top - realAnchor.top : rect.bottom - realAnchor.bottom;
		}

		// The larger axis sets the duration; an axis the manager cannot scroll stays at 0.
		int distance = Math.max(Math.abs(dx), Math.abs(dy));
		int time = calculateTimeForDeceleration(distance);
		if (time > 0) {
			action.update(dx, dy, time, mDecelerateInterpolator);
		} else {
			// The page index is position / itemsPerPage; for example, position 13 with 6 items per
			// page is page 2.
			pagerLayoutManager.scrollToPage(position / pagerLayoutManager.itemsPerPage);
		}
	}

}
