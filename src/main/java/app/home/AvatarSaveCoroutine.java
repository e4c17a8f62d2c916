/*
 * Runs after a successful avatar upload; AvatarUploadCoroutine2 runs it on the main dispatcher. It
 * has no suspension points, so a single call to invokeSuspend sets toastMessage to the new avatar
 * URL. When a current user is stored, it also posts a UserInfoChangeEvent carrying that user.
 */
package app.home;

import app.call2.UserInfoChangeEvent;
import app.eventbus.EventBus;
import app.net4.BaseResponse;
import app.user.UserManager;
import com.alnera.video.vibe.lib_commons.model.UploadAvatarModel;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AvatarSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserProfileViewModel viewModel;
    /**
     * The upload response, already checked by the caller. By then isSuccess was true and its
     * avatar URL was non-empty.
     */
    public final BaseResponse<UploadAvatarModel> avatarResult;

    public AvatarSaveCoroutine(UserProfileViewModel userProfileViewModel, BaseResponse<UploadAvatarModel> baseResponse, Continuation<? super AvatarSaveCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = userProfileViewModel;
        this.avatarResult = baseResponse;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> p2) {
        // Builds a fresh instance around the same view model and response, so each start of the
        // block has its own continuation.
        return (Continuation<Unit>) (Continuation) new AvatarSaveCoroutine(viewModel, avatarResult, (Continuation) p2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AvatarSaveCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // getData is cast and read without a null check. The caller reaches this point only after
        // checking the same response.
        viewModel.toastMessage.setValue(((UploadAvatarModel) avatarResult.getData()).getAvatarUrl());
        UserInfo u = UserManager.currentUserInfo();
        Unit outcome;
        if (u != null) {
            EventBus.post(new UserInfoChangeEvent(u));
            outcome = Unit.INSTANCE;
        } else {
            // When no user is stored, the block returns null instead of Unit. The caller compares
            // the withContext result only against the suspension sentinel, so either value ends
            // the block the same way.
            outcome = null;
        }
        return outcome;
    }
}
