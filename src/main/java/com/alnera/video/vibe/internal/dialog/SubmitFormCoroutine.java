/*
 * Coroutine body that submits a form through LoginAccountApi and handles the reply. It suspends
 * once, at the API call, with label moving from 0 to 1, so the resumed call skips the request and
 * goes straight to the response. On success it saves any returned user info, sets a per-user flag
 * to false and dismisses the dialog. A failed response or any exception ends in a toast, and the
 * dialog stays open.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.model.UserData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.api3.LoginAccountApi;
import app.audio2.ToastUtils;
import app.net4.BaseResponse;
import app.logging.ServiceFactory;
import app.storage.KvStore;
import app.text.StringDecoder;
import app.ui6.LtrDialog;
import app.user.UserManager;

import okhttp3.FormBody;

/** Posts the form, stores the returned user info and closes the dialog; errors are shown as a toast. */
public final class SubmitFormCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final FormBody.Builder $formBuilder;
    public final LtrDialog $dialog;

    public SubmitFormCoroutine(FormBody.Builder $formBuilder, LtrDialog $dialog, Continuation<? super SubmitFormCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$formBuilder = $formBuilder;
        this.$dialog = $dialog;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SubmitFormCoroutine(this.$formBuilder, this.$dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitFormCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // Labels other than 0 and 1 mean a resume in a state this machine never sets.
        if (label != 0 && label != 1) {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        if (label == 0) {
            // This check sits outside the try, so a failure result on first entry is thrown to the
            // caller rather than shown as a toast.
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (label == 0) {
                LoginAccountApi api = ServiceFactory.getService(LoginAccountApi.class, true, true);
                FormBody body = this.$formBuilder.build();
                // Set before the call so that, if it suspends, the next invokeSuspend treats its
                // argument as the response.
                this.label = 1;
                obj = api.updateAccountBody(body, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } else {
                // On resume, a failed call result throws here, inside the try, so it is reported
                // as a toast like any other exception.
                ResultKt.throwOnFailure(obj);
            }
            BaseResponse response = (BaseResponse) obj;
            if (response.isSuccess()) {
                // The data is cast to UserData; a null user info skips the save but still counts
                // as success.
                UserInfo userInfo = ((UserData) response.getData()).getUserInfo();
                if (userInfo != null) {
                    UserManager.saveUserInfo(userInfo);
                }
                // The key is a fixed prefix plus the current uid, so each user gets a separate
                // flag.
                String showTipsKey = StringDecoder.removeMarkers("key(_an)cho*r_s+how,_in-tro.duc/e_d0ial1og_") + UserManager.getUid();
                KvStore.putBoolean(showTipsKey, false);
                this.$dialog.dismiss();
            } else {
                ToastUtils.showShortToast(response.getMsg());
            }
        } catch (Exception e) {
            String message = e.getMessage();
            // An exception without a message falls back to a fixed string, so the toast never
            // receives null.
            ToastUtils.showShortToast(message == null ? StringDecoder.removeMarkers("") : message);
        }
        return Unit.INSTANCE;
    }
}
