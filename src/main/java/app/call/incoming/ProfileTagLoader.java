package app.call.incoming;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import app.call.incoming.CallSessionInfo;
import app.text.AppHelper;
import app.user.UserRepository;

/**
 * Fetches UserInfo for the session's userId and returns it as the task result, which
 * ProfileUpdater casts to UserInfo.
 */
public final class ProfileTagLoader extends Fv implements Wt_2 {
    public int label;
    public final CallStatusFragment $this_setupHangupButtonTracking;

    public ProfileTagLoader(CallStatusFragment callStatusFragment, gSL.is_2<? super ProfileTagLoader> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$this_setupHangupButtonTracking = callStatusFragment;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new ProfileTagLoader(this.$this_setupHangupButtonTracking, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileTagLoader) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            Kw.iZ(obj);
            UserRepository userRepository = UserRepository.instance;
            // With no session info the lookup is made with a null id.
            String str = null;
            CallSessionInfo callSessionInfo = (CallSessionInfo) this.$this_setupHangupButtonTracking.sessionInfo;
            if (callSessionInfo != null) {
                str = callSessionInfo.userId;
            }
            this.label = 1;
            obj = UserRepository.getUserInfo(userRepository, str, null, this, 6);
            if (obj == random) {
                return random;
            }
        } else if (label == 1) {
            Kw.iZ(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The result may be null. ProfileUpdater checks for that before using it.
        return obj;
    }
}
