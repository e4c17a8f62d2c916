/*
 * Coroutine body that fetches the current user's anchor quality review from UserApi, stores a
 * successful result in AppUtils.anchorQuality and launches AnchorQualityUiCoroutine on the main
 * dispatcher to show it. It is a state machine: label 0 sends the request, label 1 resumes with
 * the request's result, and both paths then meet at the response handling. Any exception from
 * fetching, resuming or reading the response ends the coroutine with Unit, so a failure leaves the
 * stored quality info and the view as they were.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;

import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;

import app.api3.UserApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.net4.BaseResponse;
import app.logging.ServiceFactory;
import app.feedback2.AppUtils;
import app.user.UserManager;
import app.text.AppHelper;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class AnchorQualityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * State machine position: 0 before the request is sent, 1 after it has suspended on
     * getAnchorQualityReview; any other value makes invokeSuspend throw.
     */
    public int label;

    /**
     * View that holds the quality text fields; it is passed unchanged to the UI coroutine.
     */
    public final View view;

    public AnchorQualityCoroutine(View view, Continuation<? super AnchorQualityCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.view = view;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A fresh instance is built for each start so label begins at 0; the value argument is
        // ignored.
        return (Continuation) new AnchorQualityCoroutine(view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnchorQualityCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ResultKt.throwOnFailure(value);
                result = value;

            } catch (Exception e) {
                return Unit.INSTANCE;
            }
        } else {
            ResultKt.throwOnFailure(value);
            try {
                Class<UserApi> service = UserApi.class;
                UserApi api = ServiceFactory.getService(service, true, true);

                String uid = UserManager.getUid();
                // label is set to 1 before the call so that, if the call suspends, the later
                // resume enters the label-1 branch instead of sending the request again.
                this.label = 1;
                result = api.getAnchorQualityReview(uid, this);
                if (result == suspended) {
                    return suspended;
                }
            } catch (Exception e) {
                return Unit.INSTANCE;
            }
        }
        try {
            BaseResponse response = (BaseResponse) result;
            boolean isSuc = response.isSuccess();
            if (isSuc) {
                AnchorQualityInfo data = (AnchorQualityInfo) response.getData();
                // Stored before the UI launch so the tooltip listeners, which check
                // AppUtils.anchorQuality for null, respond as soon as data has arrived.
                AppUtils.anchorQuality = data;
                // Views are touched only through AnchorQualityUiCoroutine on the main dispatcher,
                // since this coroutine runs in whatever context its caller launched it in.
                BuildersKt.launch(GlobalScope.INSTANCE, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new AnchorQualityUiCoroutine(view, data, null));

            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }

}
