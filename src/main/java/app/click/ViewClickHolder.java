/*
 * Holds a single click action, a Kotlin function taking a View, stored after an unchecked cast to
 * exact types.
 */
package app.click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewClickHolder {
    public final Function1<View, Unit> clickAction;

    public ViewClickHolder(Function1<? super View, Unit> function1) {
        this.clickAction = (Function1<View, Unit>) function1;
    }
}
