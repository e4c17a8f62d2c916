package app.user;

import app.storage2.UserInfoSync;

import hWJ.aUu;

import java.util.List;

/**
 * Looks up the given uids through UserInfoSync.findByUids and wraps the result in gFD.EY_2.
 */
public final class FetchUserBasicInfoBatch extends gYv.Fv implements hiw.Wt_2 {
    private Object L$0;
    public final List<String> uids;

    public FetchUserBasicInfoBatch(List<String> list, gSL.is_2<? super FetchUserBasicInfoBatch> continuation) {
        super(2, (gSL.is_2) continuation);
        uids = list;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object scope, gSL.is_2<?> continuation) {
        FetchUserBasicInfoBatch fetchUserBasicInfoBatch = new FetchUserBasicInfoBatch(uids, (gSL.is_2) continuation);
        fetchUserBasicInfoBatch.L$0 = scope;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) fetchUserBasicInfoBatch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchUserBasicInfoBatch) (Object) create((aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gFD.Kw.iZ(result);
        List<String> list = this.uids;
        Object outcome;
        try {
            outcome = ((UserInfoSync) UserInfoCache.database.getValue()).findByUids(list);
        } catch (Throwable e) {
            outcome = new gFD.EY_2.ox(e);
        }
        return new gFD.EY_2<>(outcome);
    }
}
