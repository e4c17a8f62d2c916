package app.jsb;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.call3.GazeManager;
import app.gson.GsonHolder;
import app.live3.LiveRoomController;
import app.login.ForwardingListener;
import app.splash2.BackgroundTask;
import app.text.AppHelper;
import app.ui11.DispatchRunnable;
import app.upload3.DeepLinkNavigator;
import app.user.UserManager;

import bridge.JsBridgeApi;

import com.alnera.lib.js_bridge.biz.model.BaseCommandResponse;
import com.alnera.lib.js_bridge.biz.model.GetTokenResponse;
import com.alnera.lib.js_bridge.biz.model.GetUserInfoResponse;
import com.alnera.lib.ralratia.RalraTia;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

import model.ApiResult;
import model.CommandArgs;
import model.CommandEvent;
import model.CommandRequest;
import model.ExtraArgs;
import model.RequestArgs;

import upload.ImageUploadRequest;

import web.OpenUrlRequest;

/**
 * The native side of the web page's bridge commands (JsCommandBridge calls it by command): it
 * closes the page and updates its bar through callback (DispatchRunnable kind 7, WebEvent), starts
 * payment through the app joint (BackgroundTask kind 7), and runs the image, video and PDF uploads
 * through the app joint, each awaiting the upload's UploadStatus. The PDF is picked with
 * filePickerLauncher, whose result ForwardingListener hands to the joint's playVideo.
 */
public class JsBridgeHandler implements JsBridgeApi {
    /** Numbers the picker registrations, so each handler's registry key is its own. */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    public final FragmentActivity activity;
    /** Receives the page's WebEvents (close, nav bar update). */
    public final Function1 callback;
    /**
     * Set while an upload waits; invoked with a message when the upload ends without a result (the
     * pick was cancelled), then cleared.
     */
    public Function1<String, Unit> pendingCallback;
    /** The running upload's status; each upload gets a fresh holder. */
    public MutableLiveData<UploadStatus> uploadStatus = new MutableLiveData<>();
    /** Picks the PDF for uploadPDF; WebViewFragment unregisters it with its view. */
    public ActivityResultLauncher<Intent> filePickerLauncher;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsBridgeHandler(FragmentActivity activity, Function1 callback) {
        this.activity = activity;
        this.callback = callback;
        // Registered on the registry itself (not tied to the lifecycle), so a handler made after the
        // activity started can still pick; WebViewFragment unregisters it with its view.
        this.filePickerLauncher = activity.getActivityResultRegistry().register(
                "JsBridgeHandler#" + requestCounter.getAndIncrement(),
                new ActivityResultContracts.StartActivityForResult(), new ForwardingListener(this, 0)::onResult);
    }

    /** The app joint (app.live3.LiveRoomController) registered with RalraTia, or null if none is. */
    public LiveRoomController getRalraTia() {
        return RalraTia.Companion.get().find(LiveRoomController.class, RalraTia.Companion.getDEFAULT_NAME());
    }

    private static ApiResult ok(BaseCommandResponse data) {
        return new ApiResult(200, AppHelper.removeMarkers(""), data);
    }

    /** closeWeb: the page's host closes it. */
    @Override
    public ApiResult getDeviceInfo() {
        mainHandler.post(new DispatchRunnable(this, 7));
        return ok(new BaseCommandResponse());
    }

    /** openRecharge: payment from the web scene. */
    @Override
    public ApiResult getAppInfo() {
        mainHandler.post(new BackgroundTask(this, 7));
        return ok(new BaseCommandResponse());
    }

    @Override
    public ApiResult getToken() {
        return ok(new GetTokenResponse(UserManager.getAccessToken(), new LinkedHashMap<String, Object>()));
    }

    /** The signed-in user's fields as the page reads them (the user info's JSON form). */
    @Override
    public ApiResult getUserInfo() {
        UserInfo info = UserManager.currentUserInfo();
        Map data = info != null
                ? GsonHolder.gson.fromJson(GsonHolder.gson.toJson(info), Map.class)
                : new LinkedHashMap();
        return ok(new GetUserInfoResponse(data));
    }

    /** openUrl: the link is opened as the app's deep links are. */
    @Override
    public ApiResult performShare(OpenUrlRequest request) {
        mainHandler.post(() -> DeepLinkNavigator.INSTANCE.navigate(activity, request.getUrl()));
        return ok(new BaseCommandResponse());
    }

    @Override
    public Object invokeWithContext(ImageUploadRequest request, Continuation<? super ApiResult> continuation) {
        return uploadImageCoroutine(this, continuation);
    }

    /** uploadPDF. */
    @Override
    public Object invokeNative(ExtraArgs request, Continuation<? super ApiResult> continuation) {
        return uploadPdfCoroutine(this, continuation);
    }

    /** uploadVideo. */
    @Override
    public Object dispatchEvent(CommandArgs request, Continuation<? super ApiResult> continuation) {
        return uploadVideoCoroutine(this, continuation);
    }

    /** share: the title and link go to the system share sheet. */
    @Override
    public ApiResult handleEvent(CommandEvent request) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, request.eventName);
        send.putExtra(Intent.EXTRA_TEXT, request.eventId);
        mainHandler.post(() -> activity.startActivity(Intent.createChooser(send, request.eventName)));
        return ok(new BaseCommandResponse());
    }

    /** submitFeedbackId: the app's log goes up under the page's feedback id. */
    @Override
    public ApiResult requestLocation(RequestArgs request) {
        Object feedbackId = request.params != null ? request.params.get(AppHelper.removeMarkers("fee(dba)ckI*d")) : null;
        GazeManager.INSTANCE.uploadLog(String.valueOf(feedbackId), CollectionsKt.emptyList(), null);
        return ok(new BaseCommandResponse());
    }

    /**
     * setNavBar: the bar values go to the host as a NavBarUpdate under the keys AppBarUpdateHandler
     * reads (visible "1"/"0", backgroundColor, title, titleColor).
     */
    @Override
    public ApiResult requestPermission(CommandRequest request) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AppHelper.removeMarkers("vis(ibl)e"), String.valueOf(request.status));
        params.put(AppHelper.removeMarkers("bac(kgr)oun*dCo+lor"), request.name);
        params.put(AppHelper.removeMarkers("tit(le"), request.callbackId);
        params.put(AppHelper.removeMarkers("tit(leC)olo*r"), request.errorMessage);
        mainHandler.post(() -> callback.invoke(new WebEvent.NavBarUpdate(params)));
        return ok(new BaseCommandResponse());
    }

    /** openCheckout: the joint's recharge dialog. */
    @Override
    public ApiResult getResponse() {
        LiveRoomController joint = getRalraTia();
        if (joint != null) {
            mainHandler.post(() -> joint.showRechargeDialog(activity, AppHelper.removeMarkers("")));
        }
        return ok(new BaseCommandResponse());
    }

    /** deleteAccount: the app has no web entry for it, so the page gets the bridge's "not implemented" answer. */
    @Override
    public ApiResult getStatusResult() {
        return notImplemented();
    }

    /**
     * Suspends until the upload started by start reports its UploadStatus through uploadStatus, or
     * pendingCallback reports it ended without one. Runs on the main thread (LiveData observers).
     */
    private Object awaitUpload(Continuation<Object> frame, Runnable start) {
        SafeContinuation<Object> waiter = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
        AtomicBoolean done = new AtomicBoolean();
        MutableLiveData<UploadStatus> status = new MutableLiveData<>();
        uploadStatus = status;
        Observer<UploadStatus>[] observer = new Observer[1];
        observer[0] = value -> {
            if (value != null && done.compareAndSet(false, true)) {
                status.removeObserver(observer[0]);
                pendingCallback = null;
                waiter.resumeWith(value);
            }
        };
        pendingCallback = message -> {
            if (done.compareAndSet(false, true)) {
                status.removeObserver(observer[0]);
                waiter.resumeWith(new UploadStatus(false, message, null, null));
            }
            return Unit.INSTANCE;
        };
        mainHandler.post(() -> {
            status.observeForever(observer[0]);
            start.run();
        });
        return waiter.getOrThrow();
    }

    /** The page's answer to an upload: 200 with the uploaded file's fields, else the message. */
    private static ApiResult toApiResult(UploadStatus status) {
        if (!status.isSuccess()) {
            return new ApiResult(20001, status.getMsg(), new BaseCommandResponse());
        }
        ContentAttach attach = status.getAttach();
        Map data = attach != null
                ? GsonHolder.gson.fromJson(GsonHolder.gson.toJson(attach), Map.class)
                : new LinkedHashMap();
        if (status.getFileMd5() != null) {
            data.put("md5", status.getFileMd5());
        }
        return ok(new GetUserInfoResponse(data));
    }

    /** Code 20000 with the bridge's own "not implemented" message (JsCommandBridge's unknown-command answer). */
    private static ApiResult notImplemented() {
        return new ApiResult(20000, AppHelper.removeMarkers("The( bu)sin*ess+ si,de -doe.s n/ot 0imp1lem2ent3 th4e i5nte6rfa7ce 8fun9cti:ona;lit<y."), new BaseCommandResponse());
    }

    /** Image upload through the joint's picker (bindPlayer). Label 1: the status has arrived. */
    public static Object uploadImageCoroutine(JsBridgeHandler handler, Continuation continuation) {
        StateContinuation frame;
        if (continuation instanceof StateContinuation && (((StateContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (StateContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StateContinuation(handler, continuation);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(outcome);
                LiveRoomController joint = handler.getRalraTia();
                if (joint == null) {
                    return notImplemented();
                }
                frame.label = 1;
                outcome = handler.awaitUpload(frame, () -> joint.bindPlayer(handler.activity,
                        LifecycleOwnerKt.getLifecycleScope(handler.activity), handler.uploadStatus));
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(outcome);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return toApiResult((UploadStatus) outcome);
    }

    /** Video upload through the joint (bindStats). Label 1: the status has arrived. */
    public static Object uploadVideoCoroutine(JsBridgeHandler handler, Continuation continuation) {
        RetryContinuation frame;
        if (continuation instanceof RetryContinuation && (((RetryContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RetryContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RetryContinuation(handler, continuation);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(outcome);
                LiveRoomController joint = handler.getRalraTia();
                if (joint == null) {
                    return notImplemented();
                }
                frame.label = 1;
                outcome = handler.awaitUpload(frame, () -> joint.bindStats(handler.activity, handler.uploadStatus));
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(outcome);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return toApiResult((UploadStatus) outcome);
    }

    /**
     * PDF upload: opens the document picker; ForwardingListener passes the picked file to the
     * joint's playVideo with uploadStatus, or calls pendingCallback when nothing was picked.
     */
    public static Object uploadPdfCoroutine(JsBridgeHandler handler, Continuation continuation) {
        ResumeContinuation frame;
        if (continuation instanceof ResumeContinuation && (((ResumeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResumeContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResumeContinuation(handler, continuation);
        }
        Object outcome = frame.result;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(outcome);
                ActivityResultLauncher<Intent> launcher = handler.filePickerLauncher;
                if (launcher == null) {
                    return notImplemented();
                }
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                frame.label = 1;
                outcome = handler.awaitUpload(frame, () -> launcher.launch(intent));
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return outcome;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(outcome);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return toApiResult((UploadStatus) outcome);
    }
}
