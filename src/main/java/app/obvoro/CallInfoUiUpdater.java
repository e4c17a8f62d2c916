/*
 * Applies fetched ChannelInfo to a call dialog on the main thread. It first reports the style to
 * the callback; then, if the dialog is still showing, it copies style flags into CallExtraInfo,
 * shows a number and a formatted tip, and posts the style on the EventBus. It runs as a
 * single-step coroutine with no suspension points, started by CallInfoFetchCoroutine through
 * withContext on the main dispatcher.
 */
package app.obvoro;

import android.app.Dialog;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.channel.ChannelInfo;
import app.channel.DisplayStyle;
import app.eventbus.EventBus;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallInfoUiUpdater extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1<DisplayStyle, Unit> callback;
    public final ChannelInfo channelInfo;
    public final Dialog dialog;
    public final TextView countdownView;
    public final CallExtraInfo callInfo;
    public final TextView tipView;

    public CallInfoUiUpdater(Function1<? super DisplayStyle, Unit> callback, ChannelInfo channelInfo, Dialog dialog, TextView countdownView, CallExtraInfo callInfo, TextView tipView, Continuation<? super CallInfoUiUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.callback = (Function1<DisplayStyle, Unit>) callback;
        this.channelInfo = channelInfo;
        this.dialog = dialog;
        this.countdownView = countdownView;
        this.callInfo = callInfo;
        this.tipView = tipView;
    }

    /**
     * Copies every captured value into a new instance; invoke relies on this to begin a fresh run.
     */
    @Override public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallInfoUiUpdater(this.callback, this.channelInfo, this.dialog, this.countdownView, this.callInfo, this.tipView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((CallInfoUiUpdater) (Object) create((CoroutineScope) scope, (Continuation) memory)).invokeSuspend(Unit.INSTANCE);}

    @Override public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ChannelInfo channelInfo = this.channelInfo;
        Function1<DisplayStyle, Unit> function1 = this.callback;
        // The callback gets the style before the dialog check, so it is told even when the views
        // are no longer shown; the style itself may be null.
        if (function1 != null) {
            function1.invoke(channelInfo.style);
        }

        TextView textView = this.countdownView;
        Dialog dialog = this.dialog;
        // Skip the UI update once the dialog is gone
        if (dialog != null && (!dialog.isShowing() || !textView.isAttachedToWindow())) {
            Logger.i(AppHelper.removeMarkers("get(Cal)lIn*fo"), AppHelper.removeMarkers("dia(log) di*smi+ss"));

            return Unit.INSTANCE;
        }

        CallExtraInfo callExtraInfo = this.callInfo;
        if (callExtraInfo != null) {
            callExtraInfo.setStyleCtrl(channelInfo.style);
        }

        // The protrude flag is true only when a style exists and its underline flag is set; a null
        // style gives false.
        if (callExtraInfo != null) {
            DisplayStyle displayStyle = channelInfo.style;
            boolean z = true;
            if (displayStyle == null || !displayStyle.underline) {
                z = false;
            }
            callExtraInfo.setPremiumStyleProtrude(z);
        }

        // The timestamp is cast to int and shown as plain decimal text; for example, a value of 42
        // is shown as "42".
        int stretchFactor = (int) channelInfo.timestamp;
        Logger.INSTANCE.d(AppHelper.removeMarkers("dq-(cal)l"), AppHelper.removeMarkers("tra(nsI)nco*min+gTy,pe -cal.lIn/fo=") + channelInfo);
        // Both views are made visible before their text is set.
        ViewUtils.show(textView);
        TextView textView2 = this.tipView;
        ViewUtils.show(textView2);
        textView.setText(String.valueOf(stretchFactor));
        TextView textView3 = this.tipView;
        int speed3 = R.string.vh4;
        Object[] objArr = new Object[1];
        DisplayStyle displayStyle2 = channelInfo.style;
        // The style label fills the single format argument of R.string.vh4; a missing style or
        // label falls back to the marker-stripped literal below.
        String str = displayStyle2 != null ? displayStyle2.label : null;
        if (str == null) {
            str = AppHelper.removeMarkers("");
        }

        objArr[0] = str;
        textView3.setText(ResourceUtils.getFormattedString(speed3, objArr));
        EventBus eventBus = EventBus.instance;
        // The style posted here is null when the channel carries none.
        EventBus.post(displayStyle2);
        return Unit.INSTANCE;
    }
}
