/*
 * Coroutine that calls UserApi.getAnchorTopThree and fills four image views: the user's own avatar
 * plus three ranked avatars. It runs as a two-state machine driven by label. State 0 sends the
 * suspending request and returns COROUTINE_SUSPENDED if the request did not finish at once. State
 * 1 resumes with the response in obj. On a successful BaseResponse, the own avatar URL comes from
 * the fragment's view model, the three other URLs come from a JSON array in the data object, and
 * each URL is passed to ProfileAvatarFragment.loadAvatarImage.
 */
package app.profile;

import app.api3.UserApi;
import app.home.UserProfileViewModel2;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.StringDecoder;

import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AvatarLoadRoutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ImageView $avatarImageView;
    public final ImageView $top1View;
    public final ImageView $top2View;
    public final ImageView $top3View;
    /**
     * Resume point: 0 before the request is sent, 1 after it; any other value is an illegal resume
     * and throws above.
     */
    public int label;
    public final ProfileAvatarFragment this$0;

    public AvatarLoadRoutine(ProfileAvatarFragment profileAvatarFragment, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, Continuation<? super AvatarLoadRoutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = profileAvatarFragment;
        this.$avatarImageView = imageView;
        this.$top1View = imageView2;
        this.$top2View = imageView3;
        this.$top3View = imageView4;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AvatarLoadRoutine(this.this$0, this.$avatarImageView, this.$top1View, this.$top2View, this.$top3View, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((AvatarLoadRoutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        ProfileAvatarFragment profileAvatarFragment = this.this$0;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 1) {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (i == 0) {
                UserApi userService = ServiceFactory.getService(UserApi.class, true, true);
                // label is set before the call so that, if the call suspends, the next
                // invokeSuspend takes the else branch and reads the result from obj.
                this.label = 1;
                obj = userService.getAnchorTopThree(EmptyFormBody.getEmptyFormBody(), this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                // On resume, a failed result is rethrown here, inside the try, so the catch below
                // prints it instead of propagating it.
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse baseResponse = (BaseResponse) obj;
            if (baseResponse.isSuccess()) {
                JsonArray asJsonArray = ((JsonObject) baseResponse.getData()).getAsJsonArray(StringDecoder.decode("top(_th)ree"));
                ImageView imageView = this.$avatarImageView;
                UserProfileViewModel2 userProfileViewModel = profileAvatarFragment.userViewModel;
                if (userProfileViewModel == null) {
                    userProfileViewModel = null;
                }
                String value = userProfileViewModel.getAvatarUrl().getValue();
                // A missing avatar URL is replaced by the decoded default string before loading.
                if (value == null) {
                    str = StringDecoder.decode("");
                } else {
                    str = value;
                }
                profileAvatarFragment.loadAvatarImage(profileAvatarFragment, imageView, str);
                // Indexes 0, 1 and 2 are read without a size check; an array with fewer than three
                // entries, or a missing array, throws into the catch after the own avatar has
                // already been loaded.
                profileAvatarFragment.loadAvatarImage(profileAvatarFragment, this.$top1View, asJsonArray.get(0).getAsString());
                profileAvatarFragment.loadAvatarImage(profileAvatarFragment, this.$top2View, asJsonArray.get(1).getAsString());
                profileAvatarFragment.loadAvatarImage(profileAvatarFragment, this.$top3View, asJsonArray.get(2).getAsString());
            }
        } catch (Exception e) {
            // Exceptions from the request or parsing are only printed; views not yet loaded keep
            // their previous content, and the coroutine still completes with Unit.
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
