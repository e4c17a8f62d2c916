package app.privateroom;

import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;

import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

import log.Logger;
import app.result.Failure;
import result.Result;
import app.result.Success;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.text.AppHelper;
import app.offline.resource.LogUtil;

import java.util.concurrent.CancellationException;

/**
 * Sends edited room info and reports whether the update succeeded through themeSignal.
 */
public final class RoomInfoUpdater extends gYv.Fv implements Wt_2 {
    public int label;
    public final PrivateRoomInfo $info;
    public final PrivateRoomViewModel $viewModel;

    public RoomInfoUpdater(PrivateRoomInfo privateRoomInfo, PrivateRoomViewModel privateRoomViewModel, gSL.is_2<? super RoomInfoUpdater> $completion) {
        super(2, (gSL.is_2) $completion);
        this.$info = privateRoomInfo;
        this.$viewModel = privateRoomViewModel;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> $completion) {
        return (gSL.is_2<ahz>) (gSL.is_2) new RoomInfoUpdater(this.$info, this.$viewModel, (gSL.is_2) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomInfoUpdater) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // Set before the suspending call so a resume takes case 1 and does not send the
                // update twice.
                this.label = 1;
                result = service.updateRoom(this.$info, this);
                if (result != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                gFD.Kw.iZ($result);
                result = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result result3 = (Result) result;
        if (result3 instanceof Success) {
            PrivateRoomInfo info = (PrivateRoomInfo) ((Success) result3).value;
            // Stores the returned info as-is, without a null check, replacing what was there
            // before.
            this.$viewModel.roomInfo.set(info);
            this.$viewModel.themeSignal.set(Boolean.TRUE);
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // After cancellation, themeSignal keeps its previous value; only other errors set it
            // to false.
            if (!(it instanceof CancellationException)) {
                LogUtil.logError("upd(ate)Roo*mIn+fo ,err-or:", new StringBuilder(), it, Logger.INSTANCE, AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"));
                this.$viewModel.themeSignal.set(Boolean.FALSE);
            }
        }
        // Called for every outcome, success included.
        AppHelper.handleNetError(result3);
        return ahz.iZ;
    }
}
