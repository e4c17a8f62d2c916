/*
 * Coroutine body that syncs group chat sessions for a batch of string IDs. It parses the IDs to
 * longs, calls batchGetGroupInfo on the session's RequestHandler, converts each returned
 * BizGroupInfo to a GroupSessionInfo and stores the results with EntityDao.insertAll.
 * invokeSuspend is a state machine driven by label, with L$0, L$1 and L$2 carrying the scope, the
 * response and the entries across suspensions. The batch response is the return value; a failing
 * insert is only logged and does not change it. A failed request skips the insert and is logged as
 * an error unless it was a cancellation.
 */
package app.user;

import app.audio2.Logger;

import app.group.model.BatchGetBizGroupInfoReq;

import app.group.model.BatchGetBizGroupInfoRsp;

import app.group.model.BizGroupInfo;

import app.session5.GroupSessionInfo;

import app.remote.adapter.RequestHandler;

import app.remote.adapter.SessionHolder;

import app.result.Failure;

import app.result.Result2;

import app.result.Success;

import app.storage2.EntityDao;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.coroutine.ResultBox;

/**
 * 群聊信息同步协程任务。
 *
 * 1. 将传入的字符串 ID 解析为 Long（无法解析的跳过），批量请求群信息；
 * 2. 请求成功时，把每条 BizGroupInfo 转换为 GroupSessionInfo（转换结果为 null 的丢弃）；
 * 3. 通过 EntityDao.insertAll 写入，并记录写入成功或失败。
 *
 * 请求失败（取消除外）时记录错误日志。返回请求结果。
 */
public final class GroupChatSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured at construction; create passes the same array to each new instance.
     */
    public final /* synthetic */ String[] $groupIdStrings;
    /**
     * Holds the scope before the request and the response before the insert, so the label 2 branch
     * can read it back as the return value.
     */
    private /* synthetic */ Object L$0;
    public int label;
    public Result2 L$1;
    public GroupSessionInfo[] L$2;

    public GroupChatSyncJob(String[] groupIdStrings, Continuation<? super GroupChatSyncJob> continuation) {
        super(2, (Continuation) continuation);
        this.$groupIdStrings = groupIdStrings;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Each invocation gets a fresh instance, so label and the L$ fields start clean; the
        // received scope goes into L$0.
        final GroupChatSyncJob groupSync = new GroupChatSyncJob(this.$groupIdStrings, (Continuation) continuation);
        groupSync.L$0 = object;
        return (Continuation<Unit>) (Continuation) groupSync;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Starts the fresh instance with Unit as the initial resume value.
        return ((GroupChatSyncJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 协程状态机：label 0 发起批量请求，label 1 请求返回，label 2 写入返回。
     */
    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Result2 response;
        Result2 returned;
        fetched: {
            GroupSessionInfo[] entries;
            Object upsertResult;
            upserted: {
                Throwable error;
                failed: {
                    resumed: {
                        // Label 0 starts the work, 1 resumes after the request and 2 resumes after
                        // insertAll; any other value means resume was called without a start.
                        if (label != 0) {
                            if (label != 1) {
                                if (label != 2) {
                                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                }
                                // Resuming after insertAll: the saved entries and response are
                                // restored, then the resume value is checked for an insert
                                // failure.
                                entries = this.L$2;
                                response = this.L$1;
                                returned = (Result2) this.L$0;
                                try {
                                    // A failed insert arrives as a failure result; it is rethrown
                                    // and caught here so it is logged as an upsert failure instead
                                    // of propagating.
                                    ResultKt.throwOnFailure(object);
                                    break resumed;
                                } catch (Throwable throwable) {
                                    error = throwable;
                                    break failed;
                                }
                            }
                            // Resuming after the request: the resume value is the response, which
                            // is read at the shared step below.
                            ResultKt.throwOnFailure(object);
                        } else {
                            ResultKt.throwOnFailure(object);
                            CoroutineScope scope = (CoroutineScope) this.L$0;
                            ArrayList groupIds = new ArrayList<>();
                            String[] ids = this.$groupIdStrings;
                            for (String id : ids) {
                                // Non-numeric IDs are dropped, for example ["12", "abc"] requests
                                // only [12].
                                Long groupId = StringsKt.toLongOrNull(id);
                                if (groupId != null) {
                                    groupIds.add(groupId);
                                }
                            }
                            Logger.INSTANCE.debug(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"), AppHelper.removeMarkers("req(ues)t g*rou+pId,s ") + groupIds);
                            BatchGetBizGroupInfoReq request = new BatchGetBizGroupInfoReq(groupIds);
                            final DbRepository companion = DbRepository.INSTANCE;
                            RequestHandler handler = SessionHolder.getSession();
                            // State is saved before the call so that a suspension can resume at
                            // label 1.
                            this.L$0 = scope;
                            this.label = 1;
                            object = handler.batchGetGroupInfo(request, this);
                            if (object == suspended) {
                                return suspended;
                            }
                        }
                        response = (Result2) object;
                        // Any non-Success result, including Failure, bypasses conversion and
                        // insert and goes straight to the failure log.
                        if (!(response instanceof Success)) {
                            returned = response;
                            break fetched;
                        }
                        Iterable<BizGroupInfo> infos = (Iterable) ((BatchGetBizGroupInfoRsp) ((Success) response).value).getInfos();
                        ArrayList sessions = new ArrayList<>();
                        for (BizGroupInfo info : infos) {
                            // Conversion may yield null. Those infos are dropped, so entries can
                            // be shorter than the response list.
                            GroupSessionInfo session = GroupSessionInfo.Companion.toGroupSessionInfo(info);
                            if (session != null) {
                                sessions.add(session);
                            }
                        }
                        entries = (GroupSessionInfo[]) sessions.toArray(new GroupSessionInfo[0]);
                        try {
                            EntityDao dao = DbRepository.getDao();
                            // insertAll receives a copy of the array; entries itself is kept for
                            // the count in the log.
                            Object[] copy = Arrays.copyOf(entries, entries.length);
                            // Both L$0 and L$1 hold the response; on resume they are restored as
                            // the return value and as the response to check.
                            this.L$0 = response;
                            this.L$1 = response;
                            this.L$2 = entries;
                            this.label = 2;
                            // If insertAll finishes without suspending, control falls through to
                            // the success branch at once.
                            if (dao.insertAll(copy, this) == suspended) {
                                return suspended;
                            }
                            returned = response;
                        } catch (Throwable throwable) {
                            returned = response;
                            error = throwable;
                            break failed;
                        }
                    }
                    upsertResult = Unit.INSTANCE;
                    break upserted;
                }
                // The caught error is wrapped so the checks below can tell success from failure.
                upsertResult = new Result.Failure(error);
            }
            // Exactly one of this check and the next matches, because upsertResult is either Unit
            // or a Failure.
            if (!(upsertResult instanceof Result.Failure)) {
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"), AppHelper.removeMarkers("ups(ert) en*tri+es(") + entries.length + AppHelper.removeMarkers(") s(ucc)ess"));
            }
            if (ResultBox.exceptionOrNull(upsertResult) != null) {
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"), AppHelper.removeMarkers("ups(ert) en*tri+es(") + entries.length + AppHelper.removeMarkers(") f(ail)ure"));
            }
            // Logged for every Success response, whether or not the insert worked.
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"), AppHelper.removeMarkers("bat(chG)etB*izG+rou,pIn-fo .suc/ces0s"));
        }
        // Failures caused by cancellation are not logged as errors.
        if (response instanceof Failure && !(((Failure) response).error instanceof CancellationException)) {
            Logger.INSTANCE.error(AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y"), AppHelper.removeMarkers("bat(chG)etB*izG+rou,pIn-fo .fai/led"));
        }
        response.getValue();
        return returned;
    }
}
