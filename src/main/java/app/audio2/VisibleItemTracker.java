/*
 * Finds the first RecyclerView item that counts as visible on screen and reports it.
 * checkVisibleItems takes the first and last visible adapter positions from the layout manager. It
 * walks that range in order, calls onVisibleChanged for the first item that isItemVisible accepts,
 * and then stops. isItemVisible tests the item, or a child chosen by containerId, against Android
 * visibility state and a vertical window. That window comes from the screen height, the status bar
 * height and offset. Exceptions inside the check are caught and printed.
 */
package app.audio2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.settings.store.AppSettings;
import app.text.AppHelper;
import display.DisplayInfo;
import app.format.LogFormatter;
import app.logging.LogHelper;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class VisibleItemTracker {
    /**
     * When positive, the view with this id inside each item is tested instead of the item itself;
     * 0 or less tests the item view.
     */
    public int containerId;
    /**
     * Receives the position found, the last visible position and the item view from
     * findViewByPosition, not the child picked by containerId; when null, nothing is reported.
     */
    public Function3<? super Integer, ? super Integer, ? super View, Unit> onVisibleChanged;
    /**
     * Extra pixels subtracted from the allowed bottom edge, so a larger value rejects items nearer
     * the bottom of the screen.
     */
    public int offset;

    /**
     * Returns the smallest first-visible position and the largest last-visible position across all
     * spans; for example, with two spans, firsts {4, 3} and lasts {9, 10} give {3, 10}.
     */
    public static int[] staggeredEdgePositions(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        int[] iArr = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] iArr2 = new int[staggeredGridLayoutManager.getSpanCount()];
        int length = iArr.length;
        staggeredGridLayoutManager.findLastVisibleItemPositions(iArr2);
        int i4 = iArr[0];
        int i5 = iArr2[0];
        for (int i6 = 1; i6 < length; i6++) {
            int i7 = iArr[i6];
            if (i4 > i7) {
                i4 = i7;
            }
        }
        for (int i8 = 1; i8 < length; i8++) {
            int i9 = iArr2[i8];
            if (i5 < i9) {
                i5 = i9;
            }
        }
        return new int[]{i4, i5};
    }

    public final void checkVisibleItems(RecyclerView recyclerView) {
        // Skips the whole check when the list itself is hidden, not shown in its hierarchy or
        // fully clipped, since no item could then count as visible.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                int[] iArr = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Layout managers not handled below keep the default {0, 0}, so only position 0 is
                // tested.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    iArr = new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    iArr = new int[]{gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition()};
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    iArr = staggeredEdgePositions((StaggeredGridLayoutManager) layoutManager);
                }
                if (iArr.length < 2) {
                    return;
                }
                int i = iArr[0];
                int i2 = iArr[1];
                if (i > i2) {
                    return;
                }
                // Scans upward from the first position and stops at the first accepted item, so at
                // most one callback is made per call; reaching the last position without a match
                // reports nothing.
                while (true) {
                    RecyclerView.LayoutManager currentLayoutManager = recyclerView.getLayoutManager();
                    // A position with no laid-out view yields null, which isItemVisible rejects.
                    View findViewByPosition = currentLayoutManager != null ? currentLayoutManager.findViewByPosition(i) : null;
                    if (isItemVisible(i, findViewByPosition)) {
                        Function3<? super Integer, ? super Integer, ? super View, Unit> function3 = this.onVisibleChanged;
                        if (function3 != null) {
                            function3.invoke(Integer.valueOf(i), Integer.valueOf(iArr[1]), findViewByPosition);
                            return;
                        }
                        return;
                    } else if (i == i2) {
                        return;
                    } else {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isItemVisible(int i, View view) {
        View findViewById;
        if (this.containerId > 0) {
            findViewById = view != null ? view.findViewById(this.containerId) : null;
        } else {
            findViewById = view;
        }
        if (findViewById == null || findViewById.getVisibility() != View.VISIBLE || !findViewById.isShown() || !findViewById.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        // getTop is relative to the view's parent, while the limit below comes from the screen and
        // status bar sizes.
        int top = findViewById.getTop();
        int height = findViewById.getHeight();
        int screenHeight = DisplayInfo.INSTANCE.getScreenHeight();
        int intValue = DisplayInfo.INSTANCE.getStatusBarHeight();
        // Example: screen 2000, view height 300, status bar 80 and offset 100 give i2 = 1620 and
        // bottomLimit = 1520.
        int i2 = (screenHeight - height) - intValue;
        int bottomLimit = i2 - this.offset;
        Lazy settings = AppSettings.prefsLazy;
        // Diagnostic logging only, run when AppSettings.isEasterEgg() is true; it does not affect
        // the result.
        if (AppSettings.isEasterEgg()) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Rec(ycl)erV*iew+Sho,wCo-unt.Uti/ls");
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("top(="));
            sb.append(top);
            sb.append(AppHelper.removeMarkers(", b(ott)om="));
            sb.append(findViewById.getBottom());
            LogFormatter.appendLabeledInt(",ca(lcu)lat*e=", sb, bottomLimit, " of(fse)t=");
            LogHelper.appendAndLog(sb.append(this.offset).append(AppHelper.removeMarkers(" ha(lfH)eig*ht=")).append(height)
                    .append(AppHelper.removeMarkers(",sc(ree)nHe*igh+t=")).append(screenHeight)
                    .append(AppHelper.removeMarkers(",st(atu)sBa*rHe+igh,t=")).append(intValue)
                    .append(AppHelper.removeMarkers(",po(sit)ion*=")), i, logger, tag);
        }
        // A negative top larger in size than the height means the whole view lies above its
        // parent's top: with height 300, top -350 fails and top -250 passes.
        if (top < 0 && Math.abs(top) > height) {
            return false;
        }
        // Rejects views whose bottom would pass the screen height less the status bar and offset;
        // with the numbers above, top 1600 fails and top 1500 passes.
        if (top > bottomLimit) {
            return false;
        }
        if (AppSettings.isEasterEgg()) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Rec(ycl)erV*iew+Sho,wCo-unt.Uti/ls");
            StringBuilder sb = new StringBuilder();
            LogFormatter.appendLabeledInt("rec(ord)Vie*wCo+unt, to-p=", sb, top, ",di(ff=");
            logger.d(tag, sb.append(i2 - this.offset).append(AppHelper.removeMarkers(",of(fse)t=")).append(this.offset)
                    .append(AppHelper.removeMarkers(",po(sit)ion*=")).append(i).toString());
            return true;
        }
        return true;
    }
}
