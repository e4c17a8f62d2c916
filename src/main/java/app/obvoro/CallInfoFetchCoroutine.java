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

/**
 * Fetches room info for phone. On success it hands the result to CallInfoUiUpdater on the main
 * dispatcher. On a network failure it passes null to the callback.
 */
public final class CallInfoFetchCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    /**
     * Keeps the response across the label-2 suspension, because obj on that resume holds the UI
     * step's value.
     */
    public Result2 result;
    public final TextView countdownView;
    public final hiw.EY_2<DisplayStyle, gFD.ahz> callback;
    public final String phone;
    public final CallExtraInfo callInfo;
    public final Dialog dialog;
    public final TextView tipView;

    public CallInfoFetchCoroutine(String str, hiw.EY_2<? super DisplayStyle, gFD.ahz> function1, Dialog dialog, TextView textView, CallExtraInfo callExtraInfo, TextView textView2, gSL.is_2<? super CallInfoFetchCoroutine> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.phone = str;
        this.callback = (hiw.EY_2<DisplayStyle, gFD.ahz>) function1;
        this.dialog = dialog;
        this.countdownView = textView;
        this.callInfo = callExtraInfo;
        this.tipView = textView2;
    }

    @Override public gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CallInfoFetchCoroutine(this.phone, this.callback, this.dialog, this.countdownView, this.callInfo, this.tipView, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((CallInfoFetchCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) memory)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        Result2 response;
        // label 0: request call info, 1: request finished, 2: UI update finished
        resumed: {
            if (label == 0) {
                gFD.Kw.iZ(obj);
                RoomService roomService = WalletServiceHolder.getWalletService();
                String str = this.phone;
                // The label is set before the call, so a suspended request resumes in the label-1
                // branch with its result in obj.
                this.label = 1;
                obj = roomService.getRoomInfo(str, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } else if (label == 1) {
                gFD.Kw.iZ(obj);
            } else if (label == 2) {
                response = this.result;
                gFD.Kw.iZ(obj);
                break resumed;
            } else {
                // Any other label means the state machine was resumed in a state it never enters.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            response = (Result2) obj;
            hiw.EY_2<DisplayStyle, gFD.ahz> function1 = this.callback;
            Dialog dialog = this.dialog;
            TextView textView = this.countdownView;
            CallExtraInfo callExtraInfo = this.callInfo;
            TextView textView2 = this.tipView;
            // Only a Success goes to the main dispatcher. A Failure falls through to the error
            // check below, and any other Result2 ends without effect.
            if (response instanceof Success) {
                ChannelInfo channelInfo = (ChannelInfo) ((Success) response).value;
                h4r.iq dispatcher = hWJ.bDy_2.iZ;
                hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
                CallInfoUiUpdater updater = new CallInfoUiUpdater(function1, channelInfo, dialog, textView, callExtraInfo, textView2, null);
                this.result = response;
                this.label = 2;
                // If the UI step suspends, the next resume enters the label-2 branch and leaves
                // through break resumed.
                if (hWJ.wb.qD(mainDispatcher, updater, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }

        // Reached on Failure or after the UI step. Only NetException failures are logged and
        // signalled; other errors end silently.
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            if (error instanceof NetException) {
                NetException netException = (NetException) error;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("get(Cal)lIn*fo");
                LogFormatter.logWithValue("onN(etE)rro*r ", new StringBuilder(), netException, logger, tag);
                hiw.EY_2<DisplayStyle, gFD.ahz> function12 = this.callback;
                // The callback is optional. When present it receives null in place of a style.
                if (function12 != null) {
                    function12.invoke(null);
                }
            }
        }

        return gFD.ahz.iZ;
    }
}
