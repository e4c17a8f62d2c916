package app.user;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import app.device5.JsonUtils;

import java.util.List;

public final class ApiCacheSaver {

    /**
     * Writes obj as JSON under key str, stamped with the current time. An empty list writes
     * nothing. A null obj throws at isEmpty.
     */
    public static Object saveApiCache(final String str, final List<?> obj, final gSL.is_2 continuation) {
        if (obj.isEmpty()) {
            return gFD.ahz.iZ;
        }
        final String comdeUObj = JsonUtils.toJson(gEW.apd.cOE((Iterable) obj, 10));
        final ApiCacheEntity obj3 = new ApiCacheEntity(str, comdeUObj, System.currentTimeMillis());
        final Object saveApiCache = DatingDataBase.DatabaseHolder.getInstance().getUserInfoDao().saveApiCache(obj3, continuation);
        // A suspension from the DAO is passed up unchanged so the caller suspends with it.
        if (saveApiCache == gVS.iZ.COROUTINE_SUSPENDED) {
            return saveApiCache;
        }
        return gFD.ahz.iZ;
    }
}
