/*
 * Final ScrollerBase subclass that only passes the Context on to its parent.
 */
package scroller;

import android.content.Context;

public final class ScrollerImpl extends ScrollerBase {
    public ScrollerImpl(Context context) {
        super(context);
    }
}
