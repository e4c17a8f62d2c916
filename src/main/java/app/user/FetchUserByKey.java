package app.user;

import app.storage2.UserInfoSync;

import hWJ.aUu;

/**
 * Reads one user through UserInfoSync.findByUid and returns the outcome wrapped in gFD.EY_2. Any
 * Throwable is returned as a gFD.EY_2.ox value rather than thrown.
 */
public final class FetchUserByKey extends gYv.Fv implements hiw.Wt_2 {
    private Object L$0;
    public final String key;

    public FetchUserByKey(String str, gSL.is_2<? super FetchUserByKey> continuation) {
        super(2, (gSL.is_2) continuation);
        key = str;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object scope, gSL.is_2<?> continuation) {
        FetchUserByKey fetchUserByKey = new FetchUserByKey(key, (gSL.is_2) continuation);
        fetchUserByKey.L$0 = scope;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) fetchUserByKey;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserByKey) (Object) create((aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gFD.Kw.iZ(result);
        String str = this.key;
        Object outcome;
        try {
            outcome = ((UserInfoSync) UserInfoCache.database.getValue()).findByUid(str);
        } catch (Throwable e) {
            outcome = new gFD.EY_2.ox(e);
        }
        return new gFD.EY_2<>(outcome);
    }
}
