package app.live.room;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.relation.UserFollowRelationInfo;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

/**
 * Coroutine body that looks up the anchor's follow relation and then runs PipTextStyleJob with the
 * result. The label field records which step to resume at.
 */
public final class PipTextUpdateJob extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final AnchorCard viewModel;

    public PipTextUpdateJob(AnchorCard viewModel, gSL.is_2<? super PipTextUpdateJob> continuation) {
        super(2, (gSL.is_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PipTextUpdateJob(this.viewModel, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PipTextUpdateJob) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object createFlow;
        BaseRoomParams baseRoomParams;
        String uid;
        Long IntParser;
        // Any call that returns this marker has suspended. It is passed straight up, and
        // invokeSuspend is called again later with the result.
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                // A fresh start, with no anchor profile requested yet.
                gFD.Kw.iZ(obj);
                baseRoomParams = this.viewModel.roomParams;
                // Without room params, an anchor uid, or a numeric form of that uid, the job ends
                // without fetching anything.
                if (baseRoomParams == null) {
                    return gFD.ahz.iZ;
                }
                uid = baseRoomParams.getAnchorUid();
                if (uid == null) {
                    return gFD.ahz.iZ;
                }
                IntParser = hHN.SH.cZ4(uid);
                if (IntParser == null) {
                    return gFD.ahz.iZ;
                }
                CallApi callApi = CallPanelHolder.getCallPanel();
                // The label is set before the call, so a resumed run enters case 1 with the fetch
                // result in obj.
                this.label = 1;
                createFlow = callApi.fetchProfile(IntParser.longValue(), this);
                if (createFlow == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                // Resumed after fetchProfile. obj is its result.
                gFD.Kw.iZ(obj);
                createFlow = obj;
                break;
            case 2:
                // Resumed after the style job finished, so there is nothing left to do.
                gFD.Kw.iZ(obj);
                return gFD.ahz.iZ;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result = (Result2) createFlow;
        // Only a Success result changes the views. Any other result ends the job with no visible
        // change.
        if (result instanceof Success) {
            UserFollowRelationInfo info = (UserFollowRelationInfo) ((Success) result).value;
            h4r.iq dispatcherType = hWJ.bDy_2.iZ;
            hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
            PipTextStyleJob styleJob = new PipTextStyleJob(info, this.viewModel, null);
            // The label is set before the dispatcher switch, so resuming lands in case 2 and
            // returns without running the style job again.
            this.label = 2;
            if (hWJ.wb.qD(mainDispatcher, styleJob, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return gFD.ahz.iZ;
    }
}
