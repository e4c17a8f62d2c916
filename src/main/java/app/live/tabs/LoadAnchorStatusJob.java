package app.live.tabs;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.rpc.room.RoomService;
import app.rpc.room.WalletServiceHolder;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.text.AppHelper;

import anchor.BatchGetAnchorStatusResponse;
import anchor.BatchGetAnchorStatusScene;

import com.alnera.video.vibe.R;

import hWJ.c0B_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Fetches live status for the given anchors, prunes the wall on the main dispatcher, and shows a
 * toast when the request fails.
 */
public final class LoadAnchorStatusJob
extends gYv.Fv
implements hiw.Wt_2 {
    public final List<String> anchorIds;
    public final WallListState listener;
    public Result2 result;
    public int state;

    public LoadAnchorStatusJob(List<String> list, WallListState wallListState, gSL.is_2<? super LoadAnchorStatusJob> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.anchorIds = list;
        this.listener = wallListState;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LoadAnchorStatusJob(this.anchorIds, this.listener, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LoadAnchorStatusJob) (Object) this.create((hWJ.aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gVS.iZ object3 = gVS.iZ.COROUTINE_SUSPENDED;
        int n = this.state;
        Result2 result2;
        resumed: {
            // State 0 sends the request and state 1 resumes with its result. State 2 resumes after
            // filtering and uses the saved result. Any other state is an error.
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Taken from the field because the value resumed here is the filtering result,
                    // not the request result.
                    result2 = this.result;
                    gFD.Kw.iZ(object);
                    break resumed;
                }
                gFD.Kw.iZ(object);
            } else {
                gFD.Kw.iZ(object);
                RoomService roomService = WalletServiceHolder.getWalletService();
                // Set before the call so that a suspended request resumes in state 1.
                this.state = 1;
                BatchGetAnchorStatusScene scene = BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN;
                object = roomService.getRoomStatus(this.anchorIds, scene, this);
                if (object == object3) {
                    return object3;
                }
            }
            result2 = (Result2) object;
            if (result2 instanceof Success) {
                Map<String, Integer> statusMap = ((BatchGetAnchorStatusResponse) ((Success) result2).value).getAnchorStatusMap();
                h4r.iq defaultDispatcher = hWJ.bDy_2.iZ;
                c0B_2 mainDispatcher = hYH.ahz.iZ;
                FilterLiveItemsJob filterLiveItemsJob = new FilterLiveItemsJob(this.listener, statusMap, null);
                // Saved so the failure check below still has the request result after resuming in
                // state 2.
                this.result = result2;
                this.state = 2;
                // Apply the statuses to the list on the main thread
                if (hWJ.wb.qD(mainDispatcher, filterLiveItemsJob, this) == object3) {
                    return object3;
                }
            }
        }
        // A Success never reaches the toast. A cancellation is silent, and any other failure shows
        // a short toast.
        if (result2 instanceof Failure && !(((Failure) result2).error instanceof CancellationException)) {
            gFD.SH mainLooper = ToastUtils.mainLooper;
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi));
        }
        return gFD.ahz.iZ;
    }
}
