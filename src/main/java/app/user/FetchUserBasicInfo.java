package app.user;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import hWJ.aUu;

/**
 * Coroutine body that fetches one user through UserInfoCache.fetchUser. It returns that user's
 * UserBasicInfo, or null when the fetch gives a gFD.EY_2.ox result.
 */
public final class FetchUserBasicInfo extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final String uid;

    public FetchUserBasicInfo(String uid, gSL.is_2<? super FetchUserBasicInfo> continuation) {
        super(2, (gSL.is_2) continuation);
        this.uid = uid;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object scope, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new FetchUserBasicInfo(uid, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserBasicInfo) (Object) create((aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        Object fetched;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(result);
            fetched = ((gFD.EY_2) result).c1();
        } else {
            gFD.Kw.iZ(result);
            UserInfoCache instance = UserInfoCache.INSTANCE;
            // label is set before the call so that a suspended fetch resumes in the label 1
            // branch. That branch takes the value out of the result with c1().
            this.label = 1;
            fetched = UserInfoCache.fetchUser(instance, uid, this);
            if (fetched == suspended) {
                return suspended;
            }
        }
        boolean failed = fetched instanceof gFD.EY_2.ox;
        UserBasicInfo basicInfo = null;
        UserInfo userInfo = (UserInfo) (failed ? null : fetched);
        if (userInfo != null) {
            basicInfo = UserBasicInfo.Companion.fromEntry(userInfo);
            // Only a fetched user is cached, keyed by the uid the returned UserInfo reports.
            UserInfoCache.cache.put(userInfo.getUid(), basicInfo);
        }
        return basicInfo;
    }
}
