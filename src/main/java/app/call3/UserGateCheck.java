/*
 * Decides whether a gift sheet start for a user may go ahead, then runs ServiceStarter on the main
 * dispatcher. invokeSuspend is a state machine: states 1 to 4 resume after each of four
 * UserRepository.loadUserInfo calls, each followed by one user-type check, and state 5 resumes
 * after ServiceStarter. The labelled blocks let each resumed state jump straight to the check that
 * belongs to its load.
 */
package app.call3;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import analytics.DeviceUtils;
import app.text.StringDecoder;
import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class UserGateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point, 0 to 5. The user info is loaded again before each of the four checks, and no
     * loaded value is kept in a field.
     */
    public int state;
    public final String userId;
    public final Context context;
    public final FollowType store;
    public final String packageName;
    public final String region;
    public final EntryPoint api;


    /**
     * Same argument mapping as ServiceStarter: str2 goes to userId, region to packageName and str3
     * to region. create and the ServiceStarter call keep this order.
     */
    public UserGateCheck(Context context2, FollowType store2, EntryPoint api2, String str2, String region, String str3, Continuation continuation) {
        super(2, continuation);
        this.userId = str2;
        this.context = context2;
        this.store = store2;
        this.packageName = region;
        this.region = str3;
        this.api = api2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        String str = this.userId;
        Context context2 = this.context;
        FollowType store2 = this.store;
        String region = this.packageName;
        String str3 = this.region;
        return (Continuation<Unit>) (Continuation) new UserGateCheck(context2, store2, this.api, str, region, str3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserGateCheck) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /* Skips the start for official, campaign, interactive and game users, and throttles repeated starts. */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.state;
        String str = userId;
        checkGameUser: {
            checkInteractiveUser: {
                checkCampaignUser: {
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state != 4) {
                                        if (state != 5) {
                                            // Reached only for a state outside 0 to 5.
                                            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                        }
                                        ResultKt.throwOnFailure(obj);
                                        return Unit.INSTANCE;
                                    }
                                    ResultKt.throwOnFailure(obj);
                                    // State 4: obj is the fourth load's result, and breaking out
                                    // of checkGameUser lands on the game-user check.
                                    break checkGameUser;
                                }
                                ResultKt.throwOnFailure(obj);
                                // State 3 lands on the interactive-user check with the third
                                // load's result.
                                break checkInteractiveUser;
                            }
                            ResultKt.throwOnFailure(obj);
                            // State 2 lands on the campaign-user check with the second load's
                            // result.
                            break checkCampaignUser;
                        }
                        // State 1 falls through to the official-user check with the first load's
                        // result.
                        ResultKt.throwOnFailure(obj);
                    } else {
                        ResultKt.throwOnFailure(obj);
                        UserRepository companion2 = UserRepository.instance;
                        // state is set before the call, so a suspended load resumes at state 1.
                        this.state = 1;
                        obj = companion2.loadUserInfo(str, this);
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    }
                    UserProperties userInfo = (UserInfo) obj;
                    // A null result passes every check, so a user whose info is missing is never
                    // skipped because of user type.
                    if (userInfo != null && userInfo.isOfficialUser()) {
                        return Unit.INSTANCE;
                    }
                    UserRepository companion2 = UserRepository.instance;
                    this.state = 2;
                    obj = companion2.loadUserInfo(str, this);
                    if (obj == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                UserProperties userInfo2 = (UserInfo) obj;
                if (userInfo2 != null && userInfo2.isCampaignUser()) {
                    return Unit.INSTANCE;
                }
                UserRepository companion2 = UserRepository.instance;
                this.state = 3;
                obj = companion2.loadUserInfo(str, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            UserProperties userInfo3 = (UserInfo) obj;
            if (userInfo3 != null && userInfo3.isInteractiveUser()) {
                return Unit.INSTANCE;
            }
            UserRepository companion2 = UserRepository.instance;
            this.state = 4;
            obj = companion2.loadUserInfo(str, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        UserProperties userInfo4 = (UserInfo) obj;
        if (userInfo4 != null && userInfo4.isGameUser()) {
            return Unit.INSTANCE;
        }
        // A start is also skipped while CallStateTracker reports an av chat in progress.
        if (CallStateTracker.Companion.getInstance().getInCall().get()) {
            return Unit.INSTANCE;
        }
        // Throttle, worked: with lastSyncTime at 10000 ms, a call at 10500 gives 500, below 1000,
        // and returns; a call at 11000 gives 1000, not below 1000, so it proceeds.
        if (System.currentTimeMillis() - DeviceUtils.lastSyncTime < 1000L) {
            return Unit.INSTANCE;
        }
        // The timestamp is updated before switching to main, so a second call within a second is
        // dropped even while the first start is still running. lastSyncTime is a static field on
        // DeviceUtils, so any other code that writes it shifts this throttle too.
        DeviceUtils.lastSyncTime = System.currentTimeMillis();
        MainCoroutineDispatcher typesx = Dispatchers.getMain();
        ServiceStarter aaVar = new ServiceStarter(context, store, api, this.userId, packageName, region, null);
        // Resuming at state 5 only checks for failure and returns Unit.
        this.state = 5;
        if (BuildersKt.withContext(typesx, aaVar, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
