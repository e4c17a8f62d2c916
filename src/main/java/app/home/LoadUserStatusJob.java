/*
 * Coroutine that publishes a user's online status twice: first from the locally loaded UserInfo,
 * then from a network status query. It reads UserRepository.loadUserInfo, adjusts the anchor uid
 * in the live channel info, builds a UserStatus and posts it to userStatus. It then awaits
 * UserInfoViewModel.fetchUserStatus, which posts its own status. Exceptions raised after the first
 * log line are caught and logged with their stack, and the coroutine still completes with Unit.
 */
package app.home;

import app.audio2.Logger;
import app.text.AppHelper;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserStatus;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadUserStatusJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final String $userId;
    public final UserInfoViewModel this$0;

    public LoadUserStatusJob(UserInfoViewModel userInfoViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.$userId = str;
        this.this$0 = userInfoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        UserInfoViewModel viewModel = this.this$0;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        String userId = this.$userId;
        // The nested labeled blocks act as jump targets: breaking out of failed runs the shared
        // error log, and breaking out of done skips it.
        done: {
            Exception error;
            failed: {
                Object result;
                // Label 1 resumes after loadUserInfo with its result; label 2 resumes after
                // fetchUserStatus and only needs to check for failure.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        try {
                            ResultKt.throwOnFailure($result);
                            break done;
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    try {
                        ResultKt.throwOnFailure($result);
                        result = $result;
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                } else {
                    // This check sits outside any try, so a failure passed in at the first step
                    // propagates instead of being logged.
                    ResultKt.throwOnFailure($result);
                    Logger.INSTANCE.d(AppHelper.decode("Use(rIn)foV*M"), AppHelper.decode("loa(dUs)erS*tat+us"));
                    try {
                        UserRepository userRepository = UserRepository.INSTANCE;
                        this.label = 1;
                        result = userRepository.loadUserInfo(userId, this);
                        if (result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    UserInfo userInfo = (UserInfo) result;
                    // A null user still produces a status: the online, busy, URL and channel
                    // fields are null, the status code is 0, and the arguments passed as 0 and
                    // false are fixed.
                    LiveChannelInfo liveChannelInfo = userInfo != null ? userInfo.getLiveChannelInfo() : null;
                    // updateAnchorUid runs before the channel info is placed in the UserStatus, so
                    // observers see the adjusted anchor uid.
                    UserInfoViewModel.updateAnchorUid(userId, liveChannelInfo);
                    UserStatus userStatus = new UserStatus(this.$userId, userInfo != null ? userInfo.isOnline() : null,
                            userInfo != null ? userInfo.isBusy() : null, 0, userInfo != null ? userInfo.getUserStatus() : 0,
                            userInfo != null ? userInfo.getLivePlayUrl() : null, liveChannelInfo, false);
                    viewModel.userStatus.postValue(userStatus);
                    // fetchUserStatus posts again to the same userStatus when its map is non-null,
                    // so the value posted above holds only until then.
                    this.label = 2;
                    if (UserInfoViewModel.fetchUserStatus(viewModel, userId, this) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decode("Use(rIn)foV*M");
            // Errors from either suspend point and from building the status all end up here.
            Logger.logWithStack("loa(dUs)erS*tat+us ,fai-l:", new StringBuilder(), error, logger, tag);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadUserStatusJob) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        String userId = this.$userId;
        // label is not copied, so the new job starts at step 0.
        return (Continuation<Unit>) (Continuation) new LoadUserStatusJob(this.this$0, userId, continuation);
    }
}
