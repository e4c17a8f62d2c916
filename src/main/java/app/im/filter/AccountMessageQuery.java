package app.im.filter;

import app.audio2.Logger;
import app.storage2.NimMessageDao;
import app.text.AppHelper;
import app.user.UserManager;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads the message uuids for the current uid and returns them as a new ArrayList. Any exception
 * on the way gives an empty list instead.
 */
public final class AccountMessageQuery extends gYv.Fv implements Wt_2 {

    public String accountId;
    public int label;

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new AccountMessageQuery(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountMessageQuery) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        ArrayList arrayList;
        failed: {
            String curUid;
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                curUid = this.accountId;
                // An exception raised while resuming falls through to the empty result.
                try {
                    Kw.iZ(obj);
                } catch (Exception e) {
                    break failed;
                }
            } else {
                Kw.iZ(obj);
                try {
                    UserManager.instance.getClass();
                    curUid = UserManager.getUid();
                    NimMessageDao nimMessageDao = (NimMessageDao) CacheHolder.dbFlow.getValue();
                    // The uid is saved before the suspend point, so the log after resuming shows
                    // the uid that was queried.
                    this.accountId = curUid;
                    this.label = 1;
                    Object msgUuids = nimMessageDao.getMsgUuids(curUid, this);
                    if (msgUuids == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    obj = msgUuids;
                } catch (Exception e) {
                    break failed;
                }
            }
            try {
                // Copying a null or non-collection result throws, and that also ends in the empty
                // list.
                arrayList = new ArrayList((Collection) obj);
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("que(ry )cur*Uid+:"));
                sb.append(curUid);
                sb.append(AppHelper.removeMarkers(",li(st:"));
                sb.append(arrayList.size());
                Logger.info(AppHelper.removeMarkers("Ini(tPr)oxy"), sb.toString());
                return arrayList;
            } catch (Exception e) {
                // Fall through to the empty result.
            }
        }
        // Reached only through a caught exception. The caller gets an empty list, not an error.
        arrayList = new ArrayList();
        return arrayList;
    }

    // Unused; always throws.
    public AccountMessageQuery() {
        super(0);
        throw null;
    }

    public AccountMessageQuery(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }
}
