/*
 * Fetches recommended live users. When some exist, it starts a live session with the first user as
 * host, passes the IDs of all returned users, and then dismisses the DailyTaskDialog. An empty or
 * missing list shows a short toast instead, and an unsuccessful response ends silently. Every
 * exception from the request or from handling the response is caught and only printed, so the
 * dialog stays open after a failure. The label field tells a fresh start (0) from a resume after
 * the network call suspended (1).
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;

import app.api3.UserApi;
import app.audio2.ToastUtils;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class InviteDailyTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DailyTaskDialog dialog;
    public int label;

    public InviteDailyTaskCoroutine(DailyTaskDialog dialogVar, Continuation<? super InviteDailyTaskCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.dialog = dialogVar;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new InviteDailyTaskCoroutine(this.dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InviteDailyTaskCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Throwable error;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Breaking out of this labelled block jumps to the shared error path below and skips the
        // response handling.
        failed:
        {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    try {
                        UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
                        // Set before the request so a suspended call resumes in case 1, where
                        // throwOnFailure rethrows a failed result and the catch there handles it.
                        this.label = 1;
                        obj = userApi.getRecommendLiveUsers(EmptyFormBody.getEmptyFormBody(), this);
                        if (obj == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        ResultKt.throwOnFailure(obj);
                    } catch (Exception e2) {
                        error = e2;
                        break failed;
                    }
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Reached with obj holding the response, either returned directly in case 0 or
            // delivered on resume in case 1.
            try {
                BaseResponse response = (BaseResponse) obj;
                if (!response.isSuccess()) {
                    return Unit.INSTANCE;
                }
                Collection data = (Collection) response.getData();
                DailyTaskDialog dailyTaskDialog = this.dialog;
                // Checked before reading index 0, so get(0) below never runs on an empty list.
                if (data == null || data.isEmpty()) {
                    Lazy toastInstance = ToastUtils.lazyInstance;
                    ToastUtils.showShortToast(dailyTaskDialog.getContext().getString(R.string.vlu));
                    return Unit.INSTANCE;
                } else {
                    UserInfo user = (UserInfo) ((ArrayList) response.getData()).get(0);
                    Iterable iterable = (Iterable) response.getData();
                    // Collects the uid of every returned user in response order; for example,
                    // users A, B, C give [uid A, uid B, uid C], while A alone is the target.
                    ArrayList arrayList = new ArrayList(app.collections.CollectionUtils.sizeOrDefault(iterable));
                    for (Object next : iterable) {
                        arrayList.add(((UserInfo) next).getUid());
                    }
                    LiveSession.LiveSessionDefaults.startLiveWithDefaults((LiveSession) ResourceHelper.requireService(LiveSession.class), dailyTaskDialog.getActivity(), user, AppHelper.removeMarkers("fro(m_d)ail*y_t+ask"), user.getRoomType(), arrayList, 0, null, null, null, 480);
                    // Dismissed only after the live session call returns; if that call throws, the
                    // catch below keeps the dialog open.
                    dailyTaskDialog.dismiss();
                    return Unit.INSTANCE;
                }
            } catch (Exception e3) {
                error = e3;
            }
        }
        // Errors are printed and swallowed; the coroutine completes normally either way.
        error.printStackTrace();
        return Unit.INSTANCE;
    }
}
