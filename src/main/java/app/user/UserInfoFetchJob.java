package app.user;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfoKt;

import app.group.model.GroupInfoWithMember;

import app.text.AppHelper;

import hWJ.aUu;

/**
 * 用户信息更新协程任务。
 *
 * 读取当前用户 UID（无法解析时为 0）与当前用户资料（转换为 PB 模型），
 * 在数据库事务中执行 {@link UserInfoUpdateBlock}。执行中的异常被吞掉。
 *
 * @param userId 目标 ID
 * @param transform 对 GroupInfoWithMember 的转换函数
 */
public final class UserInfoFetchJob extends gYv.Fv implements hiw.Wt_2 {
    public final /* synthetic */ String $userId;
    public final /* synthetic */ hiw.EY_2<GroupInfoWithMember, GroupInfoWithMember> $transform;
    private /* synthetic */ Object L$0;
    public int label;

    public UserInfoFetchJob(String userId, hiw.EY_2<? super GroupInfoWithMember, GroupInfoWithMember> function1, gSL.is_2<? super UserInfoFetchJob> continuation) {
        this.$userId = userId;
        this.$transform = (hiw.EY_2<GroupInfoWithMember, GroupInfoWithMember>) function1;
        super(2, (gSL.is_2) continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation) {
        final UserInfoFetchJob job = new UserInfoFetchJob(this.$userId, this.$transform, (gSL.is_2) continuation);
        job.L$0 = object;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) job;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((UserInfoFetchJob) (Object) this.create((aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                gFD.Kw.iZ(object);
            } catch (Throwable throwable) {
                // 失败被忽略
                return gFD.ahz.iZ;
            }
        } else {
            gFD.Kw.iZ(object);
            String userId = this.$userId;
            hiw.EY_2<GroupInfoWithMember, GroupInfoWithMember> transform = this.$transform;
            // Any exception while reading the user or starting the transaction ends the job
            // quietly with unit.
            try {
                // A UID that does not parse becomes 0, and the update block still runs with it.
                Long uid = hHN.SH.cZ4(UserManager.getUid());
                long uidValue = uid != null ? uid.longValue() : 0L;
                UserInfo userInfo = UserManager.currentUserInfo();
                // With no current user, the block gets a null PB profile instead of being skipped.
                com.alnera.video.vibe.data.model.user.UserInfo pbUserInfo = userInfo != null ? UserInfoKt.toPbModel(userInfo) : null;
                ImDatabase database = (ImDatabase) OthersMeRoomRepository.database.getValue();
                // The block starts with a null continuation and is handed to the transaction
                // runner together with this job.
                UserInfoUpdateBlock block = new UserInfoUpdateBlock(userId, uidValue, pbUserInfo, transform, null);
                // label is set before the call, so a suspended run resumes in the label 1 branch.
                this.label = 1;
                if (jQ2.iZ.Fv(database, block, this) == suspended) {
                    return suspended;
                }
            } catch (Throwable throwable) {
                // 失败被忽略
                return gFD.ahz.iZ;
            }
        }
        return gFD.ahz.iZ;
    }
}
