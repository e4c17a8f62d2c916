/*
 * Shows a countdown tip on the call ring screen and ends the ring when the count runs out. On the
 * first run it finds or creates a styled text view inside a frame layout from the host activity,
 * using a view id cached on the host fragment. It then loops once per second, writing the
 * reminder's hint format with the remaining seconds. Between suspensions the view, container and
 * count are kept in fields, and state is set to 1 so a resumed call continues the loop. At zero it
 * hides and removes the tip and cancels and clears the host's ring job. Any exception ends the
 * body with Unit, and only non-cancellation errors are logged.
 */
package app.live.privatecall;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.format.LogFormatter;
import app.privateroom3.PrivateRoomChargingReminder;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import typeface.TypefaceCache;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnera.lib.images.wrapper.TextViewWrapper;

import java.util.Arrays;
import java.util.concurrent.CancellationException;

public final class CountdownTipJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CountdownTipJob(CallRingFragment callRingFragment, PrivateRoomChargingReminder privateRoomChargingReminder, Continuation<? super CountdownTipJob> completion) {
        super(2, (Continuation) completion);
        this.host = callRingFragment;
        this.formatter = privateRoomChargingReminder;
    }

    public final CallRingFragment host;
    public final PrivateRoomChargingReminder formatter;
    public FrameLayout container;
    /**
     * Next count to display; it is already decremented before each suspension, so on resume it is
     * the value the loop will show.
     */
    public long remainingSeconds;
    public TextView tipView;
    /**
     * 0 before the first run and 1 after any suspension in the delay; any other value makes
     * invokeSuspend throw.
     */
    public int state;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance that shares the host and reminder but starts at state 0 with no
        // saved view or count.
        return (Continuation<Unit>) (Continuation) new CountdownTipJob(this.host, this.formatter, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke runs a new instance from its start, passing Unit as the initial result.
        return ((CountdownTipJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TextView tipView;
        FrameLayout container;
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (this.state != 0 && this.state != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            long seconds;
            if (this.state == 0) {
                ResultKt.throwOnFailure(result);
                FrameLayout layout = this.host.activity.findViewById(com.alnera.video.vibe.R.id.ow7);
                // The id is generated once and kept on the host, so later runs find the existing
                // view instead of adding a second one.
                if (this.host.tipViewId == 0) this.host.tipViewId = View.generateViewId();
                tipView = layout.findViewById(this.host.tipViewId);
                // Only when no view with that id is in the layout is a new one built: white 13sp
                // text, 10dp by 8dp padding, wrap-content size, 15dp start, 76dp end and 16dp top
                // margins.
                if (tipView == null) {
                    TextViewWrapper wrapper = new TextViewWrapper(this.host.activity);
                    tipView = wrapper;
                    tipView.setId(this.host.tipViewId);
                    wrapper.setBackgroundResource(com.alnera.video.vibe.R.drawable.js6);
                    tipView.setTextColor(0xFFFFFFFF);
                    tipView.setTextSize(13.0f);
                    tipView.setPadding((int)AppUtils.intDpToPx(10),
                            (int)AppUtils.intDpToPx(8),
                            (int)AppUtils.intDpToPx(10),
                            (int)AppUtils.intDpToPx(8));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                    params.setMarginStart((int)AppUtils.intDpToPx(15));
                    params.setMarginEnd((int)AppUtils.intDpToPx(76));
                    params.topMargin = (int)AppUtils.intDpToPx(16);
                    layout.addView(tipView, params);
                }
                // The typeface is applied on every first run, whether the view was just created or
                // found.
                AssetManager assets = this.host.activity.getAssets();
                String path = AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf");
                tipView.setTypeface(TypefaceCache.loadTypeface(assets, path));
                container = layout;
                seconds = this.formatter.getRemainSecond();
            } else {
                seconds = this.remainingSeconds;
                tipView = this.tipView;
                container = this.container;
                ResultKt.throwOnFailure(result);
                // Countdown finished: remove the tip and stop the ring job.
                if (seconds == 0L) {
                    ViewUtils.hide(tipView);
                    container.removeView(tipView);
                    Job job = this.host.ringJob;
                    if (job != null) job.cancel(null);
                    this.host.ringJob = null;
                }
            }
            do {
                // The hint message is used as a format string with the seconds as its single Long
                // argument. The shown value is decremented afterwards, so a start of 3 shows 3, 2,
                // 1, and seconds is 0 after the third delay.
                tipView.setText(String.format(this.formatter.getHintMsg(), Arrays.copyOf(new Object[]{new Long(seconds)}, 1)));
                seconds--;
                // Saved before the delay because a resumed call reads the view, container and
                // count back from these fields.
                this.container = container;
                this.tipView = tipView;
                this.remainingSeconds = seconds;
                this.state = 1;
                // When delay suspends, the body returns here, and the next invokeSuspend enters
                // the resume branch above.
                if (DelayKt.delay(1000L, (Continuation)this) == obj) {
                    return obj;
                }
                // Reached only when delay returned without suspending; after a real suspension the
                // same zero check runs in the resume branch.
                if (seconds == 0L) {
                    ViewUtils.hide(tipView);
                    container.removeView(tipView);
                    Job job = this.host.ringJob;
                    if (job != null) job.cancel(null);
                    this.host.ringJob = null;
                }
            } while (true);

        } catch (Exception ex) {
            // Cancellation is expected when the job is cancelled and is not logged; both paths
            // return Unit.
            if (!(ex instanceof CancellationException)) {
                LogFormatter.appendErrorAndLog("cha(rgi)ng *tip+ er,ror- e:", new StringBuilder(), ex, Logger.INSTANCE, CallRingFragment.logTag);
            }
            return Unit.INSTANCE;
        }
    }
}
