/*
 * Uploads a picked LocalMedia as the user's avatar, then runs a chain of follow-up steps as a
 * resumable state machine. label records which suspension point was reached: 1 for the upload, 2
 * to 4 for three fetchDetails calls with different PopupTypes, and 5 for the main-thread save. The
 * avatarResult field carries the response across suspensions. Nested labeled blocks set the order
 * of steps: breaking out of a block jumps to the step written after it. Caught exceptions lead to
 * one shared error report.
 */
package app.home;

import app.analytics2.EventRecord;
import app.eventbus.EventBus;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.popup.PopupType;
import app.text.AppHelper;
import app.api3.LoginAccountApi;
import app.log3.FlagDefaults;
import app.coroutine.intrinsics.CommonUtils;
import app.user.UserManager;
import app.events3.NetworkStateEvent;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import com.alnera.video.vibe.lib_commons.model.UploadAvatarModel;
import com.luck.picture.lib.entity.LocalMedia;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AvatarUploadCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the response while the coroutine is suspended, because locals are lost when
     * invokeSuspend returns. It is written before each suspension at states 2 to 5 and read back
     * in those cases.
     */
    public BaseResponse avatarResult;
    /**
     * 0 means not yet started and 1 to 5 name the suspension point to resume from. Any other value
     * reaches the default case and throws.
     */
    public int label;
    public final UserProfileViewModel viewModel;
    public final LocalMedia media;

    public AvatarUploadCoroutine2(UserProfileViewModel userProfileViewModel, LocalMedia localMedia, Continuation<? super AvatarUploadCoroutine2> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = userProfileViewModel;
        this.media = localMedia;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AvatarUploadCoroutine2(viewModel, media, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AvatarUploadCoroutine2) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Each suspending call's return value is compared against this sentinel; a match means the
        // call will resume this object later.
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Breaking out of finish skips the error report at the end. Handled failures, which record
        // their own event, and the success path leave this way.
        finish: {
            Throwable error;
            // Every catch stores the exception in error and breaks out of attempt, which lands on
            // the shared error report.
            attempt: {
                BaseResponse avatarResult;
                toSuccessRecord: {
                    toMainThread: {
                        toEventPost: {
                            toEditPopup: {
                                // The blocks nest so that leaving an inner block runs the next
                                // step outward. The order is the change-avatar popup call, the
                                // edit popup call, the NetworkStateEvent post, the main-thread
                                // save, and finally the success record.
                                toChangePopup: {
                                    // A resumed state continues with the step after its suspension point.
                                    switch (label) {
                                        case 0:
                                            ResultKt.throwOnFailure(result);
                                            try {
                                                // A null or empty path ends the run before any
                                                // network call. It shows an error and records a
                                                // failure event, then leaves through finish.
                                                String filePath = UserProfileViewModel.getAvatarPath(viewModel, media);
                                                if (filePath == null || filePath.length() == 0) {
                                                    viewModel.showError(AppHelper.removeMarkers("pic( er)ror"));
                                                    EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
                                                    eventRecord.putParam(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("Err(:pi)c e*rro+r."));
                                                    FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
                                                    break finish;
                                                }
                                                LoginAccountApi service = ServiceFactory.getService(LoginAccountApi.class, true, false);
                                                String accessToken = UserManager.store.getAccessToken();
                                                // label is set before the call, so that if the call
                                                // suspends, the resume enters case 1 with the
                                                // response in result.
                                                label = 1;
                                                result = service.updateAvatar(accessToken, filePath, AppHelper.removeMarkers(""), this);
                                                if (result == suspendState) {
                                                    return suspendState;
                                                }
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                            // Without a suspension, the response is already in
                                            // result; leaving the switch goes straight to the
                                            // response check.
                                            break;
                                        case 1:
                                            try {
                                                // If the upload failed, this rethrows the failure so
                                                // the catch can route it to the error report.
                                                ResultKt.throwOnFailure(result);
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                            break;
                                        case 2:
                                            // Case 2 restores the response saved before the first
                                            // fetchDetails. Breaking toChangePopup then continues
                                            // at the second fetchDetails call, just as the
                                            // non-suspended path does.
                                            avatarResult = this.avatarResult;
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                break toChangePopup;
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                        case 3:
                                            // Case 3 resumes after the second popup call and
                                            // continues at the edit popup call.
                                            avatarResult = this.avatarResult;
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                break toEditPopup;
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                        case 4:
                                            // Case 4 resumes after the edit popup call and
                                            // continues at the NetworkStateEvent post.
                                            avatarResult = this.avatarResult;
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                break toEventPost;
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                        case 5:
                                            // Case 5 resumes after the main-thread save and
                                            // continues at the success record.
                                            avatarResult = this.avatarResult;
                                            try {
                                                ResultKt.throwOnFailure(result);
                                                break toSuccessRecord;
                                            } catch (Exception e) {
                                                error = e;
                                                break attempt;
                                            }
                                        default:
                                            // Reached only when invokeSuspend sees a label this
                                            // code never sets.
                                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                    }
                                    try {
                                        avatarResult = (BaseResponse) result;
                                        // A failed response, or a successful one with an empty
                                        // avatar URL, shows the server message. It then records a
                                        // failure event with that message appended to the prefix,
                                        // using a replacement when the message is null. Leaving
                                        // through finish means no popups, event or save follow.
                                        if (!avatarResult.isSuccess()
                                                || ((UploadAvatarModel) avatarResult.getData()).getAvatarUrl().length() <= 0) {
                                            viewModel.showError(avatarResult.getMsg());
                                            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
                                            String m1 = AppHelper.removeMarkers("msg");
                                            String prefix = AppHelper.removeMarkers("Err(:");
                                            String msg = avatarResult.getMsg();
                                            eventRecord.putParam(m1, prefix.concat(msg == null ? AppHelper.removeMarkers("") : msg));
                                            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
                                            break finish;
                                        }
                                        String avatarUrl = ((UploadAvatarModel) avatarResult.getData()).getAvatarUrl();
                                        // The new URL is stored in UserManager before any
                                        // follow-up step runs. A later failure therefore does not
                                        // undo it.
                                        UserManager.updateAvatar(avatarUrl);
                                        // Users for whom isInterviewee is false skip all three
                                        // fetchDetails calls and the NetworkStateEvent. They jump
                                        // straight to the main-thread save.
                                        if (!CommonUtils.isInterviewee()) {
                                            break toMainThread;
                                        }
                                        RpcService user = UserHolder.getUser();
                                        PopupType popupType = PopupType.POPUP_TYPE_CLOSE_NO_SUITABLE_AVATAR;
                                        // The response is saved to the field before label changes,
                                        // so that resuming in case 2 can restore it.
                                        this.avatarResult = avatarResult;
                                        label = 2;
                                        // If fetchDetails completes without suspending, control
                                        // falls out of toChangePopup into the next call, the same
                                        // place the resumed case 2 reaches.
                                        if (user.fetchDetails(popupType, this) == suspendState) {
                                            return suspendState;
                                        }
                                    } catch (Exception e) {
                                        error = e;
                                        break attempt;
                                    }
                                }
                                try {
                                    RpcService user = UserHolder.getUser();
                                    PopupType popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR;
                                    // The second call repeats the save, label and sentinel pattern
                                    // with state 3.
                                    this.avatarResult = avatarResult;
                                    label = 3;
                                    if (user.fetchDetails(popupType, this) == suspendState) {
                                        return suspendState;
                                    }
                                } catch (Exception e) {
                                    error = e;
                                    break attempt;
                                }
                            }
                            try {
                                RpcService user = UserHolder.getUser();
                                PopupType popupType = PopupType.POPUP_TYPE_CLOSE_ANCHOR_CHANGE_AVATAR_EDIT;
                                // The third call uses state 4; completing it leads to the event
                                // post on the interviewee path only.
                                this.avatarResult = avatarResult;
                                label = 4;
                                if (user.fetchDetails(popupType, this) == suspendState) {
                                    return suspendState;
                                }
                            } catch (Exception e) {
                                error = e;
                                break attempt;
                            }
                        }
                        try {
                            // The event post has no suspension point, so it needs no label of its
                            // own.
                            EventBus.post(new NetworkStateEvent());
                        } catch (Exception e) {
                            error = e;
                            break attempt;
                        }
                    }
                    try {
                        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                        // The block is built with a null continuation. withContext starts it
                        // through invoke, and invoke creates a fresh instance via create with a
                        // real continuation.
                        AvatarSaveCoroutine saveCoroutine = new AvatarSaveCoroutine(viewModel, avatarResult, null);
                        this.avatarResult = avatarResult;
                        label = 5;
                        // Switches to the main dispatcher for the toast and user-change event in
                        // AvatarSaveCoroutine. This coroutine resumes at case 5 once that block
                        // finishes.
                        if (BuildersKt.withContext(mainDispatcher, saveCoroutine, this) == suspendState) {
                            return suspendState;
                        }
                    } catch (Exception e) {
                        error = e;
                        break attempt;
                    }
                }
                try {
                    EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
                    eventRecord.putParam(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("Suc"));
                    // The success event reads the avatar URL again from the saved response. This
                    // response passed the non-empty check earlier.
                    eventRecord.putParam(AppHelper.removeMarkers("ava(tar)_ur*l"), ((UploadAvatarModel) avatarResult.getData()).getAvatarUrl());
                    FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
                    // Leaving through finish skips the error report, so a successful run records
                    // exactly one event.
                    break finish;
                } catch (Exception e) {
                    error = e;
                }
            }
            // The shared error report shows the exception message, which may be null. It records a
            // failure event, replacing a null message before concatenation.
            viewModel.showError(error.getMessage());
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
            String m1 = AppHelper.removeMarkers("msg");
            String prefix = AppHelper.removeMarkers("Err(:");
            String message = error.getMessage();
            eventRecord.putParam(m1, prefix.concat(message == null ? AppHelper.removeMarkers("") : message));
            FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
        }
        // Handled failures, the success path and the caught exceptions all return Unit. A failure
        // rethrown in case 0 or the default case's exception is not caught here and escapes to the
        // caller.
        return Unit.INSTANCE;
    }
}
