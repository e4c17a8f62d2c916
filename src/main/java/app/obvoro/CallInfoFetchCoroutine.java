/*
 * Fetches room information for a phone value off the main thread and hands a successful result to
 * CallInfoUiUpdater on the main dispatcher, which applies it to the dialog's views. It is a
 * resumable state machine: label records which suspension point the next invokeSuspend call
 * resumes from, and result keeps the response across the switch to the main thread. On a failure
 * carrying a NetException it logs and calls the callback with null; failures with any other error
 * produce no callback.
 */
package app.obvoro;

import android.app.Dialog;
import android.widget.TextView;

import com.alnera.lib.wire.publish.NetException;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import app.audio2.Logger;
import app.channel.ChannelInfo;
import app.channel.DisplayStyle;
import app.logging.LogFormatter;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.rpc.room.RoomService;
import app.rpc.room.WalletServiceHolder;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CallInfoFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point for invokeSuspend, 0 on the first run; each suspending call sets it first so
     * the next call enters the matching branch.
     */
    public int label;
    /**
     * Holds the Success response while the main-thread update runs, so the label 2 branch can
     * reach the same failure check after resuming.
     */
    public Result2 result;
    public final TextView countdownView;
    public final Function1<DisplayStyle, Unit> callback;
    public final String phone;
    public final CallExtraInfo callInfo;
    public final Dialog dialog;
    public final TextView tipView;

    public CallInfoFetchCoroutine(String str, Function1<? super DisplayStyle, Unit> function1, Dialog dialog, TextView textView, CallExtraInfo callExtraInfo, TextView textView2, Continuation<? super CallInfoFetchCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.phone = str;
        this.callback = (Function1<DisplayStyle, Unit>) function1;
        this.dialog = dialog;
        this.countdownView = textView;
        this.callInfo = callExtraInfo;
        this.tipView = textView2;
    }

    /**
     * Builds a fresh instance with the same captured views and callback, so each invoke starts at
     * label 0 with its own state.
     */
    @Override public Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new CallInfoFetchCoroutine(this.phone, this.callback, this.dialog, this.countdownView, this.callInfo, this.tipView, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        // create followed by invokeSuspend(Unit) is the usual entry for a two-argument suspend
        // lambda; the body never reads the scope.
        return ((CallInfoFetchCoroutine) (Object) create((CoroutineScope) scope, (Continuation) memory)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Result2 response;
        // label 0: request call info, 1: request finished, 2: UI update finished
        resumed: {
            if (label == 0) {
                ResultKt.throwOnFailure(obj);
                RoomService roomService = WalletServiceHolder.getWalletService();
                String str = this.phone;
                // Set before the call so that, if getRoomInfo suspends, its later resumption
                // enters the label 1 branch with the response as obj.
                this.label = 1;
                obj = roomService.getRoomInfo(str, this);
                // COROUTINE_SUSPENDED means the request has not finished; returning it gives up
                // the thread until the continuation is resumed.
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } else if (label == 1) {
                ResultKt.throwOnFailure(obj);
            } else if (label == 2) {
                response = this.result;
                ResultKt.throwOnFailure(obj);
                break resumed;
            } else {
                // Any other label means the state machine was driven out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            // Reached directly after a request that did not suspend, or from the label 1 branch;
            // either way obj is the Result2 from getRoomInfo.
            response = (Result2) obj;
            Function1<DisplayStyle, Unit> function1 = this.callback;
            Dialog dialog = this.dialog;
            TextView textView = this.countdownView;
            CallExtraInfo callExtraInfo = this.callInfo;
            TextView textView2 = this.tipView;
            if (response instanceof Success) {
                ChannelInfo channelInfo = (ChannelInfo) ((Success) response).value;
                DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                CallInfoUiUpdater updater = new CallInfoUiUpdater(function1, channelInfo, dialog, textView, callExtraInfo, textView2, null);
                this.result = response;
                this.label = 2;
                // withContext runs the updater on the main dispatcher; if it suspends, the resumed
                // call takes the label 2 branch and goes straight to the failure check.
                if (BuildersKt.withContext(mainDispatcher, updater, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }

        // A Success response passes through here with no effect, so the callback is reached only
        // by a Failure whose error is a NetException.
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            if (error instanceof NetException) {
                NetException netException = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("get(Cal)lIn*fo");
                LogFormatter.logWithValue("onN(etE)rro*r ", new StringBuilder(), netException, logger, tag);
                Function1<DisplayStyle, Unit> function12 = this.callback;
                if (function12 != null) {
                    // On a network error the callback gets null in place of a DisplayStyle.
                    function12.invoke(null);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
