/*
 * A three-stage coroutine body that can publish twice to the view model's user info LiveData.
 * Stage 0 starts loadUserInfo, stage 1 resumes with its result and starts getUserInfo, and stage 2
 * resumes with that second result. The labeled block loaded lets stage 2 skip the first result's
 * handling and jump straight to the final publication. A null result is skipped without posting.
 * Nothing here catches exceptions, so a failure from either call propagates to the caller.
 */
package app.home;

import app.text.StringDecoder;
import app.user.UserRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Publishes the locally loaded user info first, then the fetched one with its live id.
public final class LiveInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume label: 0 on first entry, 1 after loadUserInfo, 2 after getUserInfo.
     */
    public int stage;
    public final String userId;
    public final ContentReviewViewModel viewModel;

    public LiveInfoLoader(String userId, ContentReviewViewModel viewModel, Continuation<? super LiveInfoLoader> $completion) {
        super(2, (Continuation) $completion);
        this.userId = userId;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LiveInfoLoader(this.userId, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveInfoLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int stage = this.stage;
        String userId = this.userId;
        ContentReviewViewModel viewModel = this.viewModel;
        loaded: {
            if (stage != 0) {
                if (stage != 1) {
                    if (stage != 2) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    ResultKt.throwOnFailure($result);
                    // The stage 2 result is the fetched info, so the handling of the first result
                    // and the second request are both skipped.
                    break loaded;
                }
                ResultKt.throwOnFailure($result);
            } else {
                ResultKt.throwOnFailure($result);
                UserRepository repository = UserRepository.INSTANCE;
                this.stage = 1;
                $result = repository.loadUserInfo(userId, this);
                if ($result == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            UserInfo info = (UserInfo) $result;
            if (info != null) {
                // Observers can receive this value before the fetched one below replaces it.
                viewModel.getUserInfoState().postValue(info);
            }
            UserRepository repository = UserRepository.INSTANCE;
            // Set before the second call so that a suspension resumes in the stage 2 branch.
            this.stage = 2;
            $result = repository.getUserInfo(userId, "", this);
            if ($result == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        UserInfo info = (UserInfo) $result;
        if (info != null) {
            LiveChannelInfo liveChannelInfo = info.getLiveChannelInfo();
            String liveId;
            // A missing channel info and a missing live id fall back to the same default, so
            // setLiveId runs for every non-null info before it is posted.
            if (liveChannelInfo == null || (liveId = liveChannelInfo.getLiveId()) == null) {
                liveId = StringDecoder.removeMarkers("");
            }
            info.setLiveId(liveId);
            viewModel.getUserInfoState().postValue(info);
        }
        return Unit.INSTANCE;
    }
}
