/*
 * Creates one OverScroller from the given Context at construction and keeps it in a final field
 * for subclasses.
 */
package scroller;

import android.content.Context;
import android.widget.OverScroller;

public class ScrollerBase extends ScrollerHost {
    public final OverScroller scroller;

    public ScrollerBase(Context context) {
        this.scroller = new OverScroller(context);
    }
}
