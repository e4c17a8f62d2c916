package app.liveroom.ui;

import android.util.Log;

import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;

import java.util.concurrent.CancellationException;

/**
 * Coroutine body that sends a gift for the guide's room, using the guide's balance, and logs a
 * failed send. It always finishes with gFD.ahz.iZ, so callers never get the send result back.
 */
public final class GiftSendLogger extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final GuideState guide;
    public GiftSendLogger(GuideState guide, gSL.is_2<? super GiftSendLogger> continuation) {
        super(2, (gSL.is_2) continuation);
        this.guide = guide;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new GiftSendLogger(guide, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GiftSendLogger) (Object) create((hWJ.aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // label 0 makes the call. label 1 is the re-entry after sendGift suspended, with its value
        // in result.
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(result);
                LiveRpcApi rpcApi = SdkServiceHolder.getSdkService();
                GuideState guide = this.guide;
                LiveRoomViewModel roomViewModel = guide.roomViewModel;
                if (roomViewModel == null) {
                    roomViewModel = null;
                }
                String roomNo = roomViewModel.getRoomNo();
                long balance = guide.balance;
                // Set before the call so a resumed continuation enters case 1 and the send is not
                // repeated.
                this.label = 1;
                result = rpcApi.sendGift(roomNo, balance, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 response = (Result2) result;
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            // A failure caused by cancellation is not logged; every other failure is.
            if (!(error instanceof CancellationException)) {
                Log.i(AppHelper.removeMarkers("Roo(mUs)erR*ece+pti,onC-ont.rol/ler"), AppHelper.removeMarkers("inv(ite) us*er +to ,sen-d g.ift/ er0ror1: ") + error.getMessage());
            }
        }
        return gFD.ahz.iZ;
    }
}
