/*
 * Copies the experience-call flag from a fetched user-info response into the profile activity,
 * then refreshes the floating video's free-card state when that video is ready.
 * FetchUserInfoCoroutine builds this block with the host and the response and runs it through
 * withContext on the main dispatcher, so the view changes happen on the main thread. It never
 * suspends: invokeSuspend does all its work in one pass and returns Unit.
 */
package app.format;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.net4.BaseResponse;
import app.upload3.FloatVideoHolder;

import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

public final class ApplyExperienceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The response's data is read as UserInfo; if that data is null, the flag lookup throws, and
     * the calling coroutine's catch logs the exception.
     */
    public final BaseResponse<UserInfo> response;
    public final UserProfileActivity host;

    public ApplyExperienceCoroutine(UserProfileActivity activity, BaseResponse<UserInfo> response, Continuation<? super ApplyExperienceCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.host = activity;
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance carrying the same host and response, as SuspendLambda
        // expects; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new ApplyExperienceCoroutine(this.host, this.response, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        ApplyExperienceCoroutine created = (ApplyExperienceCoroutine) (Object) this.create((CoroutineScope) coroutineScope, (Continuation) continuation);
        return (created.invokeSuspend(Unit.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        UserProfileActivity userProfileActivity = this.host;

        UserProperties userProperties = userProfileActivity.userInfo;
        if (userProperties != null) {
            // This is skipped when the activity has no userInfo yet, so a response that arrives
            // early leaves the activity's properties unchanged.
            userProperties.setCanExperienceCall(((UserInfo) this.response.getData()).getCanExperienceCall());
        }

        FloatVideoHolder floatVideoHolder = userProfileActivity.videoManager();
        if (floatVideoHolder.getPresenter().isReady()) {
            FloatVideoView floatVideoView = floatVideoHolder.getFloatVideoView();
            if (floatVideoView != null) {
                // The free-card flag comes from the holder's own userInfo, not from this response.
                // It is set only when the presenter is ready, the view exists and that userInfo is
                // present.
                UserProperties userProperties2 = floatVideoHolder.userInfo;
                if (userProperties2 == null) {
                    userProperties2 = null;
                }
                if (userProperties2 != null) {
                    floatVideoView.setFreeCard(userProperties2.getCanExperienceCall());
                }
            }
        }
        return Unit.INSTANCE;
    }
}
