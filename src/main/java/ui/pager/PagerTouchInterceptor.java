/*
 * Touch listener that decides, for each gesture, whether the RecyclerView's parent may take over a
 * drag. It blocks the parent on touch down and, on each move, keeps blocking only while the list
 * can still scroll in the drag direction. It always returns false, so RecyclerView still handles
 * every event itself.
 */
package ui.pager;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.lib_commons.widget.list.PagerGridLayoutManager;

public final class PagerTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {

	public final PagerGridLayoutManager pagerLayoutManager;
	public final RecyclerView recyclerView;
	/**
	 * The tracked pointer. lastX and lastY hold its rounded position from touch down or from a
	 * pointer switch and are not updated on move, so deltas are measured from there.
	 */
	public int pointerId;
	public int lastX;
	public int lastY;

	public PagerTouchInterceptor(RecyclerView r, PagerGridLayoutManager pagerLayoutManager) {
		this.pagerLayoutManager = pagerLayoutManager;
		this.recyclerView = r;
	}

	@Override
	public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		int action = e.getActionMasked();
		int actionIndex = e.getActionIndex();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerId = e.getPointerId(actionIndex);
			lastX = (int) (e.getX(actionIndex) + 0.5f);
			lastY = (int) (e.getY(actionIndex) + 0.5f);

			// Keep the parent from intercepting until the move direction is known
			recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			int activePointerIndex = e.findPointerIndex(pointerId);
			if (activePointerIndex < 0) {
				return false;
			}

			int x = (int) (e.getX(activePointerIndex) + 0.5f);
			int y = (int) (e.getY(activePointerIndex) + 0.5f);
			int dx = x - lastX;
			int dy = y - lastY;

			if (pagerLayoutManager.canScrollHorizontally()) {
				// A finger moving right (dx > 0) scrolls toward the start, hence -dx. On the first
				// page, canScrollHorizontally(-20) is false, so the parent may take over.
				recyclerView.getParent().requestDisallowInterceptTouchEvent(recyclerView.canScrollHorizontally(-dx));
			}
			if (pagerLayoutManager.canScrollVertically()) {
				// If the manager scrolls both ways, this vertical call runs last and its result
				// stands.
				recyclerView.getParent().requestDisallowInterceptTouchEvent(recyclerView.canScrollVertically(-dy));
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			int upIndex = e.getActionIndex();
			if (e.getPointerId(upIndex) == pointerId) {
				// The tracked pointer lifted, so tracking moves to the other of the first two
				// pointers.
				final int newIndex = upIndex == 0 ? 1 : 0;
				pointerId = e.getPointerId(newIndex);
				lastX = (int) (e.getX(newIndex) + 0.5f);
				lastY = (int) (e.getY(newIndex) + 0.5f);
			}
			break;
		default:
			break;
		}

		return false;
	}
}
