/*
 * Transaction body run by UserInfoFetchJob. It loads the stored GroupSessionInfo for $userId
 * through getGiftInfo and rebuilds a BizGroupInfo from it with the current UID and PB profile via
 * CommonUtils.createUserState. It then applies $transform and writes the converted session back
 * with insertAll. Label 0 starts the lookup, 1 resumes with the loaded session and 2 resumes after
 * the insert. A null BizGroupInfo or a null conversion result also ends the block without writing.
 */
package app.user;

import com.alnera.video.vibe.data.model.user.UserInfo;

import app.group.model.BizGroupInfo;

import app.session5.GroupSessionInfo;

import app.storage2.EntityDao;

import app.storage2.GroupChatSessionDao;

import app.coroutine.intrinsics.CommonUtils;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * 群会话更新协程（在数据库事务中执行）。
 *
 * 读取 userId 对应的已存会话，结合当前用户 UID 与资料还原为 BizGroupInfo，
 * 经 transform 转换后重新转为 GroupSessionInfo 写回。未找到已存会话时不做任何事。
 */
public final class UserInfoUpdateBlock extends SuspendLambda implements Function1<Object, Object> {
    /** 当前用户的 UID */
    public final /* synthetic */ long $uid;
    /** 当前用户的 PB 模型资料 */
    public final /* synthetic */ UserInfo $pbUserInfo;
    /** 目标 ID */
    public final /* synthetic */ String $userId;
    /** BizGroupInfo → BizGroupInfo 的转换函数 */
    public final /* synthetic */ Function1<BizGroupInfo, BizGroupInfo> $transform;
    /**
     * 0 before the lookup, 1 after it and 2 after the insert.
     */
    public int label;

    public UserInfoUpdateBlock(String userId, long uid, UserInfo pbUserInfo, Function1<? super BizGroupInfo, BizGroupInfo> function1, Continuation<? super UserInfoUpdateBlock> continuation) {
        super(1, (Continuation) continuation);
        this.$userId = userId;
        this.$uid = uid;
        this.$pbUserInfo = pbUserInfo;
        this.$transform = (Function1<BizGroupInfo, BizGroupInfo>) function1;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Each transaction run gets a fresh instance carrying the same captured values, so label
        // starts at 0.
        return (Continuation<Unit>) (Continuation) new UserInfoUpdateBlock(this.$userId, this.$uid, this.$pbUserInfo, this.$transform, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object) {
        // Called by withTransaction with its continuation; the fresh instance runs from the start
        // with Unit.
        return ((UserInfoUpdateBlock) (Object) this.create((Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        switch (label) {
            default: {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            case 2: {
                ResultKt.throwOnFailure(object);
                // The insert has finished, so nothing else remains.
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                // The resume value is the stored session or null, read after the switch.
                break;
            }
            case 0: {
                ResultKt.throwOnFailure(object);
                GroupChatSessionDao dao = DbRepository.getDao();
                this.label = 1;
                // The label is set first, so a suspension resumes at case 1 with the session as
                // the resume value.
                object = dao.getGiftInfo(this.$userId, this);
                if (object == suspended) {
                    return suspended;
                }
                break;
            }
        }
        // Cases 0 and 1 meet here, with object holding the loaded session or null.
        GroupSessionInfo stored = (GroupSessionInfo) object;
        BizGroupInfo info;
        if (stored != null) {
            info = CommonUtils.createUserState(stored, this.$uid, this.$pbUserInfo);
        } else {
            info = null;
        }
        if (info != null) {
            // $transform runs inside the transaction, so an exception it throws ends the block and
            // makes withTransaction roll back.
            GroupSessionInfo updated = GroupSessionInfo.Companion.toGroupSessionInfo(this.$transform.invoke(info));
            if (updated != null) {
                EntityDao entityDao = DbRepository.getDao();
                GroupSessionInfo[] entries = {updated};
                this.label = 2;
                // If insertAll finishes without suspending, the block ends at once; otherwise case
                // 2 ends it on resume.
                if (entityDao.insertAll(entries, this) == suspended) {
                    return suspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
