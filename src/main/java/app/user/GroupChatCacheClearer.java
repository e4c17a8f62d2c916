package app.user;

import app.audio2.Logger;
import app.storage2.GiftInfoDao;

import hWJ.aUu;

/**
 * Clears the group chat DAO and only logs the outcome. Errors from getDao or clearAll are logged,
 * not thrown.
 */
public final class GroupChatCacheClearer extends gYv.Fv implements hiw.Wt_2 {
    private Object label;
    public int lambaField;

    public GroupChatCacheClearer(int arity, gSL.is_2 continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(final Object o, final gSL.is_2<?> continuation2) {
        final GroupChatCacheClearer clearer = new GroupChatCacheClearer(2, continuation2);
        clearer.label = o;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) clearer;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((GroupChatCacheClearer) (Object) this.create((aUu) o, (gSL.is_2) o2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        Object outcome;
        done: {
            Throwable failure;
            failed: {
                switch (lambaField) {
                    default: {
                        throw new IllegalStateException(CommonUtils.PresenceUtils.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    case 0: {
                        gFD.Kw.iZ(o);
                        try {
                            final GiftInfoDao dao = GroupChatRepository.getDao();
                            // The state is set to 1 before clearAll can suspend, so a resumed call
                            // lands in case 1.
                            lambaField = 1;
                            if (dao.clearAll(this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        }
                        catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        break;
                    }
                    case 1: {
                        try {
                            gFD.Kw.iZ(o);
                        }
                        catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        break;
                    }
                }
                // Reached only when clearAll finished without throwing.
                outcome = gFD.ahz.iZ;
                break done;
            }
            outcome = new gFD.EY_2.ox(failure);
        }
        // Success and failure are logged separately, and the method returns the same value either
        // way.
        if (!(outcome instanceof gFD.EY_2.ox)) {
            Logger.INSTANCE.d(CommonUtils.PresenceUtils.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"),
                    CommonUtils.PresenceUtils.removeMarkers("Cle(ar )gro*up +cha,t d-ata.bas/e s0ucc1ess"));
        }
        if (gFD.EY_2.iZ(outcome) != null) {
            Logger.INSTANCE.e(CommonUtils.PresenceUtils.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"),
                    CommonUtils.PresenceUtils.removeMarkers("Cle(ar )gro*up +cha,t d-ata.bas/e f0ail1ure"));
        }
        return gFD.ahz.iZ;
    }
}
