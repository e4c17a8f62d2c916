package app.obvoro;

import com.alnera.video.vibe.data.model.user.UserInfo;

import app.audio2.Logger;
import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.defaults.UserState;
import app.model2.IntimacyDetail;
import app.result.Failure;
import app.result.Result2;
import app.text.AppHelper;

/**
 * Requests call panel data for the uid of the request's user. Failures are logged; a success is
 * not used further.
 */
public final class UserInfoLoadCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final IntimacyDetail request;
    public int label;
    public UserInfoLoadCoroutine(IntimacyDetail intimacyDetail, gSL.is_2<? super UserInfoLoadCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.request = intimacyDetail;
    }

    @Override public gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UserInfoLoadCoroutine(this.request, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((UserInfoLoadCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) memory)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override public Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            gFD.Kw.iZ(obj);
            CallApi callPanel = CallPanelHolder.getCallPanel();
            UserState userState = this.request.user;
            // A missing user state or user info still sends the request, with uid 0.
            long j = 0L;
            if (userState != null) {
                UserInfo userInfo = userState.user;
                if (userInfo != null) {
                    j = userInfo.getUid();
                }
            }

            // The label is set before the call, so a suspended request resumes in the label-1
            // branch with its result in obj.
            this.label = 1;
            obj = callPanel.requestForUser(j, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (label == 1) {
            gFD.Kw.iZ(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        Result2 result = (Result2) obj;
        // Only a Failure is acted on. String.valueOf turns a null error message into the text
        // "null".
        if (result instanceof Failure) {
            Logger logger = Logger.INSTANCE;
            logger.e(AppHelper.removeMarkers("xhs(-Ro)omI*nvi+teD,ial-og"), String.valueOf(((Failure) result).error.getMessage()));
        }

        return gFD.ahz.iZ;
    }
}
