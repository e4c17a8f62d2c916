package app.user;

import app.storage2.UserInfoSync;

import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import hWJ.aUu;

import java.util.List;

/**
 * Writes the given list through UserInfoSync.saveBasicInfos and returns the outcome wrapped in
 * gFD.EY_2.
 */
public final class SaveUserBasicInfoList extends gYv.Fv implements hiw.Wt_2 {
    private Object L$0;
    public final List<UserBasicInfo> userBasicInfos;

    public SaveUserBasicInfoList(List<UserBasicInfo> list, gSL.is_2<? super SaveUserBasicInfoList> continuation) {
        super(2, (gSL.is_2) continuation);
        userBasicInfos = list;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object scope, gSL.is_2<?> continuation) {
        SaveUserBasicInfoList saveUserBasicInfoList = new SaveUserBasicInfoList(userBasicInfos, (gSL.is_2) continuation);
        saveUserBasicInfoList.L$0 = scope;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) saveUserBasicInfoList;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveUserBasicInfoList) (Object) create((aUu) scope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gFD.Kw.iZ(result);
        List<UserBasicInfo> infos = this.userBasicInfos;
        Object outcome;
        // Every Throwable from the write is caught and handed back as a gFD.EY_2.ox value, so
        // callers get a value instead of an exception.
        try {
            ((UserInfoSync) UserInfoCache.database.getValue()).saveBasicInfos(infos);
            outcome = gFD.ahz.iZ;
        } catch (Throwable e) {
            outcome = new gFD.EY_2.ox(e);
        }
        return new gFD.EY_2<>(outcome);
    }
}
