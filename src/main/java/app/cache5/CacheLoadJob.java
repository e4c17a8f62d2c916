package app.cache5;

import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Coroutine step that loads user info for one key through its shared loader. label records where
 * to resume: 0 means the first run and 1 means resumed after the load suspended.
 */
public final class CacheLoadJob
        extends Fv
        implements Wt_2 {
    public int label;
    public final String key;
    public final boolean refresh;

    public CacheLoadJob(String key, boolean refresh, is_2<? super CacheLoadJob> continuationVar) {
        super(2, (is_2) continuationVar);
        this.key = key;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheLoadJob) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuationVar) {
        // Each create returns a new instance with the same key and refresh flag, so every
        // invocation starts at label 0.
        return (is_2<ahz>) (is_2) new CacheLoadJob(this.key, this.refresh, (is_2) continuationVar);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        // Only labels 0 and 1 are valid. Any other value means a resume that never started, and it
        // throws.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            UserStatusRepository userStatusRepository = CacheManager.getLoader(this.key);
            // label is set before the call, so resuming after a suspension skips the load instead
            // of repeating it.
            this.label = 1;
            if (userStatusRepository.loadUserInfo(this.refresh, this) == suspended) {
                return suspended;
            }
        }
        return ahz.iZ;
    }
}
