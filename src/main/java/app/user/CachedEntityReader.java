package app.user;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import app.device5.JsonUtils;
import app.storage2.ApiCacheDao;

import hWJ.aUu;

/**
 * Reads the cached JSON for $cacheKey and parses it as a list of $type. A missing entry, empty
 * text or a parse error all return gEW.aD5.INSTANCE.
 */
public final class CachedEntityReader extends gYv.Fv implements hiw.Wt_2 {
    public final String $cacheKey;
    public final Class<Object> $type;
    private Object label;
    public int lambaField;

    public CachedEntityReader(final String $cacheKey, final Class<Object> $type, final gSL.is_2<? super CachedEntityReader> continuation2) {
        this.$cacheKey = $cacheKey;
        this.$type = $type;
        super(2, (gSL.is_2) continuation2);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(final Object label, final gSL.is_2<?> continuation2) {
        final CachedEntityReader reader = new CachedEntityReader(this.$cacheKey, this.$type, (gSL.is_2) continuation2);
        // The scope passed to create is kept in label.
        reader.label = label;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) reader;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CachedEntityReader) (Object) this.create((aUu) o, (gSL.is_2) o2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (lambaField) {
            default: {
                throw new IllegalStateException(CommonUtils.PresenceUtils.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            case 0: {
                gFD.Kw.iZ(o);
                final aUu scope = (aUu) label;
                final ApiCacheDao dao = DatingDataBase.DatabaseHolder.getInstance().getUserInfoDao();
                label = scope;
                // The state is set to 1 before the DAO call so a resumed call gets the entity in
                // case 1.
                lambaField = 1;
                if ((o = dao.getApiCache($cacheKey, this)) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1: {
                final aUu scope = (aUu) label;
                gFD.Kw.iZ(o);
                break;
            }
        }

        final ApiCacheEntity entity = (ApiCacheEntity) o;
        String str;
        if (entity != null) {
            str = entity.getDataJson();
        }
        else {
            str = null;
        }
        if (str == null) {
            str = CommonUtils.PresenceUtils.removeMarkers("");
        }
        if (str.length() == 0) {
            // Empty JSON text returns without parsing.
            return gEW.aD5.INSTANCE;
        }
        final Class<Object> type = this.$type;
        try {
            o = JsonUtils.fromJsonArray(type, str);
        }
        catch (Throwable e) {
            // Parse errors are caught here and replaced below, so the caller never sees the
            // exception.
            o = new gFD.EY_2.ox(e);
        }
        final gEW.aD5 emptyList = gEW.aD5.INSTANCE;
        if (o instanceof gFD.EY_2.ox) {
            o = emptyList;
        }
        return o;
    }
}
