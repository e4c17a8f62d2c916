/*
 * Updates the stored profile of a message's sender. It loads the sender's UserInfo from
 * UserRepository, copies the message-group and cash-level values from the message's remote
 * extension onto it, and saves it back. invokeSuspend runs in three steps on state: 0 starts
 * getUserInfo, 1 resumes with its result and may start saveUserInfo, and 2 resumes after the save.
 * Exceptions from either repository call or from the extension reads are logged at debug level,
 * and the block still returns Unit. A null UserInfo skips both the copy and the save.
 */
package app.im.filter;

import app.audio2.Logger;
import app.im.ExtensionKeys;
import app.text.AppHelper;
import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UserInfoEnricher extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Resume point: 0 before getUserInfo, 1 after it, 2 after saveUserInfo; other values throw.
     */
    public int state;

    /**
     * Set at construction; create passes it on to each new instance.
     */
    public final IMMessage message;

    public UserInfoEnricher(IMMessage iMMessage, Continuation<? super UserInfoEnricher> continuation) {
        super(2, (Continuation) continuation);
        this.message = iMMessage;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoEnricher(this.message, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserInfoEnricher) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        NIMMessage iMMessage = this.message;
        done: {
            Exception e;
            failed: {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        try {
                            // After the save, only a failure check remains before returning Unit.
                            ResultKt.throwOnFailure(obj);
                            break done;
                        } catch (Exception e2) {
                            e = e2;
                            break failed;
                        }
                    }
                    try {
                        // Step 1: a failed lookup is logged instead of being copied.
                        ResultKt.throwOnFailure(obj);
                    } catch (Exception e2) {
                        e = e2;
                        break failed;
                    }
                } else {
                    // This rethrow is outside any try, so a failure handed to step 0 propagates
                    // instead of being logged.
                    ResultKt.throwOnFailure(obj);
                    try {
                        UserRepository userRepository = UserRepository.instance;
                        String fromAccount = iMMessage.getFromAccount();
                        // Set before the call so the lookup result resumes in step 1.
                        this.state = 1;
                        obj = userRepository.getUserInfo(fromAccount, "", this);
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e2) {
                        e = e2;
                        break failed;
                    }
                }
                try {
                    UserInfo userInfo = (UserInfo) obj;
                    // No user info means nothing to update, so no save happens.
                    if (userInfo != null) {
                        // Copy group and cash level from the message extension onto the sender's info.
                        Object msgGroup = iMMessage.getRemoteExtension().get(ExtensionKeys.KeyMsgGroup.getKey());
                        // A missing key leaves the current value unchanged; a value that is
                        // present is stored as its toString text.
                        if (msgGroup != null) {
                            userInfo.setMsgGroup(msgGroup.toString());
                        }
                        Object cashLevel = iMMessage.getRemoteExtension().get(ExtensionKeys.KeyCashLevel.getKey());
                        if (cashLevel != null) {
                            userInfo.setCashLevel(cashLevel.toString());
                        }
                        UserRepository userRepository = UserRepository.instance;
                        // Set before saveUserInfo so its completion resumes in step 2.
                        this.state = 2;
                        if (userRepository.saveUserInfo(userInfo, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    }
                    break done;
                } catch (Exception e2) {
                    e = e2;
                }
            }
            // Reached only through break failed; normal completion breaks out of done and skips
            // this line.
            Logger.INSTANCE.debug(AppHelper.removeMarkers("dq-(nim"), AppHelper.removeMarkers("Exc(ept)ion*:") + e);
        }
        return Unit.INSTANCE;
    }
}
