/*
 * Coroutine body that rewrites the stored group session for one ID inside a Room transaction. It
 * reads the current user's UID, parsed to a long with 0 when it does not parse, and the current
 * user's profile converted to the PB model, or null. It passes both, with the ID and the
 * transform, to UserInfoUpdateBlock, which withTransaction runs. Any Throwable from gathering this
 * data or from the transaction ends the job with Unit, so work failures are not passed to the
 * caller.
 */
package app.user;

import com.alnera.video.vibe.lib_commons.database.ImDatabase;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfoKt;

import app.group.model.BizGroupInfo;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * 用户信息更新协程任务。
 *
 * 读取当前用户 UID（无法解析时为 0）与当前用户资料（转换为 PB 模型），
 * 在数据库事务中执行 {@link UserInfoUpdateBlock}。执行中的异常被吞掉。
 *
 * @param userId 目标 ID
 * @param transform 对 BizGroupInfo 的转换函数
 */
public final class UserInfoFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ String $userId;
    public final /* synthetic */ Function1<BizGroupInfo, BizGroupInfo> $transform;
    private /* synthetic */ Object L$0;
    public int label;

    public UserInfoFetchJob(String userId, Function1<? super BizGroupInfo, BizGroupInfo> function1, Continuation<? super UserInfoFetchJob> continuation) {
        super(2, (Continuation) continuation);
        this.$userId = userId;
        this.$transform = (Function1<BizGroupInfo, BizGroupInfo>) function1;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        final UserInfoFetchJob job = new UserInfoFetchJob(this.$userId, this.$transform, (Continuation) continuation);
        job.L$0 = object;
        return (Continuation<Unit>) (Continuation) job;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((UserInfoFetchJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                // A failed transaction, which withTransaction rolls back, is delivered here as the
                // resume value and discarded.
                ResultKt.throwOnFailure(object);
            } catch (Throwable throwable) {
                // 失败被忽略
                return Unit.INSTANCE;
            }
        } else {
            ResultKt.throwOnFailure(object);
            String userId = this.$userId;
            Function1<BizGroupInfo, BizGroupInfo> transform = this.$transform;
            try {
                // For example, a UID of "123" gives 123, and a non-numeric one gives 0.
                Long uid = StringsKt.toLongOrNull(UserManager.getUid());
                long uidValue = uid != null ? uid.longValue() : 0L;
                UserInfo userInfo = UserManager.currentUserInfo();
                com.alnera.video.vibe.data.model.user.UserInfo pbUserInfo = userInfo != null ? UserInfoKt.toPbModel(userInfo) : null;
                ImDatabase database = DbRepository.getDb();
                // The block is built with a null continuation; withTransaction supplies one when
                // it invokes the block.
                UserInfoUpdateBlock block = new UserInfoUpdateBlock(userId, uidValue, pbUserInfo, transform, null);
                // Set before the call so that the transaction's outcome is handled at the label 1
                // branch.
                this.label = 1;
                if (androidx.room.RoomDatabaseKt.withTransaction(database, block, this) == suspended) {
                    return suspended;
                }
            } catch (Throwable throwable) {
                // 失败被忽略
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
