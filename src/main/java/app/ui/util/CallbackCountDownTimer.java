/*
 * Android CountDownTimer that forwards its events to optional Kotlin functions. n is the total
 * duration and n2 the tick interval, both in milliseconds. onTicked receives the milliseconds left
 * at each tick, and onFinished runs once the time is up. Either function may be null, in which
 * case that event is ignored.
 */
package app.ui.util;

import android.os.CountDownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackCountDownTimer extends CountDownTimer {
    public final Function0<Unit> onFinished;
    public final Function1<Long, Unit> onTicked;

    public CallbackCountDownTimer(final long n, final long n2, final Function0<Unit> onFinished, final Function1<? super Long, Unit> onTicked) {
        super(n, n2);
        this.onFinished = onFinished;
        this.onTicked = (Function1<Long, Unit>) onTicked;
    }

    @Override
    public void onFinish() {
        final Function0<Unit> onFinished = this.onFinished;
        if (onFinished != null) {
            onFinished.invoke();
        }
    }

    @Override
    public void onTick(final long n) {
        final Function1<Long, Unit> onTicked = this.onTicked;
        if (onTicked != null) {
            onTicked.invoke(n);
        }
    }
}
