/*
 * Coroutine that loads a user's profile in up to two steps and posts each result to the view
 * model's liveData. With $fromCache set, it first reads UserRepository.loadUserInfo and posts any
 * non-null result, so observers get a value before the network answers. It then always calls
 * fetchFromNetwork, fills in the live id and posts again. If $loadInterestTags is set and the
 * fetched user has tags, it runs TagReadCounter on the IO dispatcher as a last step. The label
 * field records the resume point: 1 after the cached read, 2 after the network fetch, 3 after the
 * tag count.
 */
package app.home;

import app.chat2.TagReadCounter;
import app.debug.DebugLog;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class LoadUserInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine; 0 means not started, and any value above 3 is rejected
     * with IllegalStateException.
     */
    public int label;
    public final boolean $fromCache;
    public final String $userId;
    public final boolean $reportShow;
    public final UserInfoViewModel this$0;
    public final boolean $loadInterestTags;

    public LoadUserInfoJob(boolean z, String str, boolean v, UserInfoViewModel userInfoViewModel, boolean z2, Continuation<? super LoadUserInfoJob> continuation) {
        super(2, (Continuation) continuation);
        this.$fromCache = z;
        this.$userId = str;
        this.$reportShow = v;
        this.this$0 = userInfoViewModel;
        this.$loadInterestTags = z2;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MainThreadViewModel viewModel = this.this$0;
        String userId = this.$userId;
        fetched: {
            cacheDone: {
                // Labels 1 and 2 break out of the labeled blocks, so each resume lands on the code
                // right after the call that suspended.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            if (label != 3) {
                                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                            }
                            ResultKt.throwOnFailure($result);
                            return Unit.INSTANCE;
                        }
                        ResultKt.throwOnFailure($result);
                        break fetched;
                    }
                    ResultKt.throwOnFailure($result);
                } else {
                    ResultKt.throwOnFailure($result);
                    // Without $fromCache, the cached read and its post are skipped and control
                    // goes straight to the network fetch.
                    if (!this.$fromCache) {
                        break cacheDone;
                    }
                    UserRepository userRepository = UserRepository.INSTANCE;
                    // The label is set before the call so that, if it suspends, the next
                    // invokeSuspend continues at the cached-result handling.
                    this.label = 1;
                    $result = userRepository.loadUserInfo(userId, this);
                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                UserInfo userInfo = (UserInfo) $result;
                // A null cached user posts nothing, and the network fetch still runs.
                if (userInfo != null) {
                    viewModel.liveData.postValue(userInfo);
                }
            }
            String tag = AppHelper.decode("Use(rIn)foV*M");
            DebugLog.appendLog("get(Net)Wor*kUs+er1, ", new StringBuilder(), userId, tag);
            UserRepository userRepository2 = UserRepository.INSTANCE;
            String source = AppHelper.decode("hom(epa)ge_*sho+w");
            this.label = 2;
            // $reportShow is passed through with a fixed source key; if the call suspends, the job
            // resumes here with label 2.
            $result = userRepository2.fetchFromNetwork(userId, source, this.$reportShow, this);
            if ($result == coroutine_suspended) {
                return coroutine_suspended;
            }
        }
        UserInfo userInfo2 = (UserInfo) $result;
        if (userInfo2 != null) {
            LiveChannelInfo liveChannelInfo = userInfo2.getLiveChannelInfo();
            String liveId;
            // A missing channel and a null live id both fall back to the same value, so setLiveId
            // never receives null from this branch.
            if (liveChannelInfo == null || (liveId = liveChannelInfo.getLiveId()) == null) {
                liveId = AppHelper.decode("");
            }
            userInfo2.setLiveId(liveId);
            viewModel.liveData.postValue(userInfo2);
            // The tags are counted as read only when asked for and when the user has any. A null list
            // skips the count.
            if (this.$loadInterestTags) {
                List<String> interestTags = userInfo2.getInterestTags();
                if (interestTags != null) {
                    this.label = 3;
                    // Label 3 marks that the only work left after the tag count is returning Unit.
                    Object saved = BuildersKt.withContext(Dispatchers.getIO(), new TagReadCounter(interestTags, null), this);
                    if ((saved != coroutine_suspended ? Unit.INSTANCE : saved) == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invoke builds a fresh job from the captured arguments and runs it from the first
        // step.
        return ((LoadUserInfoJob) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies the five captured values but not label, so the new job starts at 0.
        return (Continuation<Unit>) (Continuation) new LoadUserInfoJob(this.$fromCache, this.$userId, this.$reportShow, this.this$0, this.$loadInterestTags, (Continuation) continuation);
    }
}
