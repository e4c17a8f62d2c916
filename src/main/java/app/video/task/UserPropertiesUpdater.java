/*
 * Copies the can-experience-call flag from a fetched user-info response onto the activity's user
 * properties. When the chat controller's presenter is ready and a float video view exists, it also
 * sets that view's free-card state from the controller's own user properties. It has no suspension
 * point, so a single invokeSuspend call does all the work.
 */
package app.video.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.call.control.LiveCallChatActivity;
import app.net4.BaseResponse;
import app.upload3.FloatVideoHolder;
import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

public final class UserPropertiesUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveCallChatActivity host;
    public final BaseResponse<UserInfo> response;

    public UserPropertiesUpdater(LiveCallChatActivity host, BaseResponse<UserInfo> response, Continuation<? super UserPropertiesUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
        this.response = response;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserPropertiesUpdater(host, response, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UserPropertiesUpdater) (Object) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LiveCallChatActivity host = this.host;
        // A null userInfo skips the copy, and the response data is read only inside that branch.
        UserProperties properties = host.userInfo;
        if (properties != null) {
            properties.setCanExperienceCall(((UserInfo) this.response.getData()).getCanExperienceCall());
        }

        FloatVideoHolder holder = host.getChatController();
        // The presenter must be ready, and both the view and the holder's properties must be
        // present; otherwise the view is left unchanged.
        if (holder.getPresenter().isReady()) {
            FloatVideoView view = holder.getFloatVideoView();
            if (view != null) {
                // The view is driven by holder.userInfo, not directly by the response data.
                UserProperties holderInfo = holder.userInfo;
                if (holderInfo != null) {
                    view.setFreeCard(holderInfo.getCanExperienceCall());
                }
            }
        }

        return Unit.INSTANCE;
    }
}
