/*
 * Registers and uploads the push-messaging token. fetchToken asks FirebaseMessaging for the
 * current token and hands the completed task to an AppBootstrap listener. uploadToken is a Kotlin
 * suspend function written as a continuation state machine: it stores the token in the shared
 * static field and sends it through SubFcmTokenApi.subscribeFcmTopic. Both methods are gated by
 * enabled, which is read once from ProfileDataSource when the class loads. Failures of the API
 * lookup, the call or its response are logged rather than thrown, and uploadToken then returns
 * Unit.
 */
package app.notification2;

import app.api3.SubFcmTokenApi;

import app.core3.AppBootstrap;

import com.google.firebase.messaging.FirebaseMessaging;

import app.jsbridge.commands.BridgeLogHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import app.locator.ResourceHelper;

import logging.Logger;

import app.logging.ServiceFactory;

import profile2.ProfileDataSource;

import app.net4.BaseResponse;

import app.text.AppHelper;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutine.ResultBox;

public final class FcmTokenManager {
    public static final  FcmTokenManager INSTANCE = new FcmTokenManager();
    /**
     * Fixed when the class loads, so a later change in ProfileDataSource is not picked up by this
     * class.
     */
    public static final boolean          enabled;
    /**
     * Holds the last token passed to uploadToken while enabled. It is volatile so that writes made
     * inside the coroutine are seen by other threads.
     */
    public static volatile String token = AppHelper.removeMarkers("");

    static {
        boolean fcmEnabled;
        ProfileDataSource profileDataSource = (ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class);
        fcmEnabled = profileDataSource.isFcmEnabled();
        enabled = fcmEnabled;
    }

    /**
     * Does nothing when disabled. The token request is asynchronous, and its result goes only to
     * the AppBootstrap listener.
     */
    public static void fetchToken() {
        if (enabled) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new AppBootstrap());
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when the API call suspends, and Unit otherwise. On resume,
     * UploadContinuation calls back in with a null token. This does no harm because only the first
     * pass, at label 0, reads the token.
     */
    public static final Object uploadToken(FcmTokenManager manager, String token, Continuation continuation) {
        UploadContinuation uploadContinuation;
        // Resume the passed continuation if it belongs to this call, else start a new one
        resolve: {
            if (continuation instanceof UploadContinuation) {
                uploadContinuation = (UploadContinuation) continuation;
                int resumeLabel = uploadContinuation.label;
                // UploadContinuation.invokeSuspend sets the high bit to mark a resume, and
                // subtracting Integer.MIN_VALUE clears it again, so 0x80000001 becomes 1. A
                // continuation without that bit, such as the caller's own, is wrapped in a fresh
                // UploadContinuation instead.
                if ((resumeLabel & 0x80000000) != 0) {
                    uploadContinuation.label = resumeLabel - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            uploadContinuation = new UploadContinuation(manager, continuation);
        }
        Object result = uploadContinuation.result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = uploadContinuation.label;
        Object outcome;
        done: {
            Throwable failure;
            failed: {
                // Label 1 means the API call suspended earlier and result now holds its outcome.
                // Any other nonzero label is a misuse and throws.
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // Rethrows a failed API result so that it is logged below as an upload
                        // failure.
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable th) {
                        failure = th;
                        break failed;
                    }
                } else {
                    // On the first pass, a failed incoming result is not caught and propagates to
                    // the caller.
                    ResultKt.throwOnFailure(result);
                    // When disabled, the static token is overwritten and nothing is sent.
                    if (!enabled) {
                        FcmTokenManager.token = AppHelper.removeMarkers("");
                        return Unit.INSTANCE;
                    }
                    FcmTokenManager.token = token;
                    try {
                        SubFcmTokenApi api = (SubFcmTokenApi) ServiceFactory.getService(SubFcmTokenApi.class, true, true);
                        // Set before the call so that a suspended call resumes at label 1.
                        uploadContinuation.label = 1;
                        result = api.subscribeFcmTopic(token, uploadContinuation);
                        // The continuation will re-enter uploadToken later through
                        // UploadContinuation.invokeSuspend.
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (Throwable th) {
                        failure = th;
                        break failed;
                    }
                }
                try {
                    // The response arrives here either returned directly or delivered on resume. A
                    // result that is not a BaseResponse fails the cast and is logged as a failure.
                    BaseResponse baseResponse = (BaseResponse) result;
                    Logger logger = Logger.INSTANCE;
                    Logger.info(AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r"), AppHelper.removeMarkers("sub(mit) to*ken+ su,cce-ss:") + baseResponse.isSuccess());
                    outcome = Unit.INSTANCE;
                    break done;
                } catch (Throwable th) {
                    failure = th;
                }
            }
            // Every throwable caught above ends here and is wrapped as a failed Result.
            outcome = new Result.Failure(failure);
        }
        // Only failures are logged here, because the success path logged its response flag
        // already.
        Throwable error = ResultBox.exceptionOrNull(outcome);
        if (error != null) {
            app.audio2.Logger logger2 = app.audio2.Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("dq-(fcm)-FC*MHe+lpe,r");
            BridgeLogHelper.logError("sub(mit) to*ken+ fa,il:", new StringBuilder(), error, logger2, tag);
        }
        return Unit.INSTANCE;
    }
}
