package app.user;

import app.text.AppHelper;

import hWJ.aUu;
import hWJ.bDy_2;

/**
 * 在 bDy_2.c3 调度器上运行 {@link GroupChatSyncJob}，同步单个群 ID。
 */
public final class GroupSyncLauncher extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final String $groupUserId;

    public GroupSyncLauncher(String groupUserId, gSL.is_2<? super GroupSyncLauncher> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$groupUserId = groupUserId;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new GroupSyncLauncher(this.$groupUserId, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((GroupSyncLauncher) (Object) this.create((aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(object);
        } else {
            gFD.Kw.iZ(object);
            // The single ID is wrapped in an array. GroupChatSyncJob drops it if it does not parse
            // as Long.
            String[] groupIds = {this.$groupUserId};
            this.label = 1;
            // The sync job is created with a null continuation and run on bDy_2.c3. Its result is
            // not used, and this job returns unit.
            if (hWJ.wb.qD(bDy_2.c3, new GroupChatSyncJob(groupIds, null), this) == suspended) {
                return suspended;
            }
        }
        return gFD.ahz.iZ;
    }
}
