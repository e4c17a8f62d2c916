/*
 * Sets a user's online value by loading the stored UserInfo for userId, writing the "1" or "0"
 * literal chosen by the online flag through AppHelper.removeMarkers, saving it, and then handing
 * the updated object to every registered UserInfoCallback. invokeSuspend is a three-state machine
 * over label. State 0 starts the load, state 1 handles the loaded value and starts the save, and
 * state 2 resumes after the save. The user field carries the UserInfo across the save's
 * suspension, because locals are lost when the method returns early.
 */
package app.call10;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.audio2.Logger;
import logging.LogFormatter;

import app.text.AppHelper;

import app.user.UserInfoCallback;
import app.user.UserRepository;

import java.util.Iterator;

public final class OnlineStatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This field is only written before the save, so that case 2 can reach the same user object
     * after resuming.
     */
    public UserInfo user;
    public int label;
    public final String userId;
    public final boolean online;

    /**
     * 构造器
     * @param userId 用户ID
     * @param online 是否在线
     */
    public OnlineStatusUpdater(String userId, boolean online, Continuation continuation) {
        super(2, continuation);
        this.userId = userId;
        this.online = online;
    }

    /**
     * 创建 Continuation
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new OnlineStatusUpdater(userId, online, (Continuation) continuation);
    }

    /**
     * 协程 invoke 方法
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OnlineStatusUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 协程逻辑
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        UserInfo user;
        boolean becomeOnline = true;

        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                UserRepository userRepository = UserRepository.instance;
                String userId = this.userId;
                this.label = 1;
                result = userRepository.loadUserInfo(userId, this);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
            // Fall-through: when loadUserInfo returns without suspending, control drops into this
            // case with label still 0 and result already holding the user, so the failure check is
            // skipped.
            case 1:
                // 仅在挂起恢复时检查结果
                if (label == 1) {
                    ResultKt.throwOnFailure(result);
                }
                user = (UserInfo) result;
                // A missing user ends the coroutine with no save and no listener calls.
                if (user == null) {
                    return Unit.INSTANCE;
                }
                // For example, online = true keeps becomeOnline true and picks "1", while online =
                // false picks "0".
                if (!online) {
                    becomeOnline = false;
                }
                user.setOnline(AppHelper.removeMarkers(becomeOnline ? "1" : "0"));

                UserRepository userRepository2 = UserRepository.instance;
                // The user is stored and the label advanced before saving, so a suspended save
                // resumes in case 2 with this same object.
                this.user = user;
                this.label = 2;
                if (userRepository2.saveUserInfo(user, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 2:
                user = this.user;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // 广播事件
        UserRepository.instance.getClass();
        // Both the direct save path and case 2 reach this loop. A listener that throws is logged,
        // and the loop goes on to the listeners after it.
        Iterator it = UserRepository.INSTANCE.getListeners().iterator();
        while (it.hasNext()) {
            try {
                ((UserInfoCallback) it.next()).onResult(user);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("xhs(-lo)g");
                LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, tag);
            }
        }
        return Unit.INSTANCE;
    }
}
