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
 * Loads the current room and publishes it, together with a loading flag derived from its call
 * ability.
 */
public final class RoomInfoLoader extends gYv.Fv implements Wt_2 {
    public int label;
    public final PrivateRoomViewModel $viewModel;

    public RoomInfoLoader(PrivateRoomViewModel privateRoomViewModel, gSL.is_2<? super RoomInfoLoader> $completion) {
        super(2, (gSL.is_2) $completion);
        this.$viewModel = privateRoomViewModel;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> $completion) {
        return (gSL.is_2<ahz>) (gSL.is_2) new RoomInfoLoader(this.$viewModel, (gSL.is_2) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomInfoLoader) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // Set before the suspending call so a resume takes case 1 and does not request the
                // room again.
                this.label = 1;
                result = service.getCurrentRoom(this);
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
            PrivateRoomInfo roomInfo = (PrivateRoomInfo) ((Success) result3).value;
            // A null room leaves both signals unchanged.
            if (roomInfo != null) {
                PrivateRoomViewModel privateRoomViewModel = this.$viewModel;
                privateRoomViewModel.roomInfo.post(roomInfo);
                // True when call ability is either on or none; any other state posts false.
                privateRoomViewModel.loadingSignal.post(Boolean.valueOf(roomInfo.isCallAbilityOn() || roomInfo.isCallAbilityNone()));
            }
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // Cancellation is skipped so that leaving the scope is not logged as an error.
            if (!(it instanceof CancellationException)) {
                LogUtil.logError("get(Roo)mIn*fo +err,or:", new StringBuilder(), it, Logger.INSTANCE, AppHelper.removeMarkers("Pri(vat)eVi*ewM+ode,l"));
            }
        }
        return ahz.iZ;
    }
}
