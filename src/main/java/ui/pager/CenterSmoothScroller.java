/*
 * Smooth scroller that ends a scroll with the target view centred in the list instead of snapped
 * to an edge; snapPreference is ignored.
 */
package ui.pager;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {

	public CenterSmoothScroller(Context context) {
		super(context);
	}

	@Override
	public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
		int boxMiddle = (boxEnd - boxStart) / 2 + boxStart;
		int viewMiddle = (viewEnd - viewStart) / 2 + viewStart;
		// Example: a box from 0 to 1000 and a view from 100 to 300 give 500 − 200 = 300.
		int dt = boxMiddle - viewMiddle;
		return dt;
	}

}
