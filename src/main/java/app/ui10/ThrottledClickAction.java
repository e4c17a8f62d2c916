package app.ui10;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The click listener that setClickListener installs: hands each click that ThrottledClickListener
 * lets through to the callback.
 */
public final class ThrottledClickAction extends ThrottledClickListener {
    public final Function1<? super View, Unit> callback;

    public ThrottledClickAction(Function1<? super View, Unit> callback) {
        this.callback = callback;
    }
}
