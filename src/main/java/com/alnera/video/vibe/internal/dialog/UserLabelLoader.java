/*
 * Coroutine body that loads a user through UserRepository.getUserInfo and then switches to the
 * main dispatcher to run LabelUpdater, which writes the nickname and gender labels. label 0 starts
 * the fetch, 1 resumes with the fetched user and 2 resumes after the main-thread update has
 * finished. Both ways out of the first step, immediate or suspended, meet after the switch, where
 * the result is cast to UserInfo.
 */
package com.alnera.video.vibe.internal.dialog;

import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.text.AppHelper;
import app.user.UserRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Fetches user data and updates the label views.
 */
public final class UserLabelLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String userId;

    public int label;
    public final TextView nicknameView;
    public final TextView genderView;

    public UserLabelLoader(String userId, TextView nicknameView, TextView genderView, Continuation<? super UserLabelLoader> continuation) {
        super(2, (Continuation) continuation);
        this.userId = userId;
        this.nicknameView = nicknameView;
        this.genderView = genderView;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Fresh copy per launch, so each run starts at label 0 with the same user id and views.
        return (Continuation<Unit>) (Continuation) new UserLabelLoader(this.userId, this.nicknameView, this.genderView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UserLabelLoader) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                UserRepository repository = UserRepository.INSTANCE;
                String str = this.userId;
                // Set before the fetch so a suspended call resumes into case 1.
                this.label = 1;
                result = repository.getUserInfo(str, "", this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;

            case 1:
                ResultKt.throwOnFailure(result);
                break;

            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // A null result is passed on; LabelUpdater then leaves the views unchanged.
        UserInfo user = (UserInfo) result;

        // Labels are set on the main thread
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        // A null completion is enough here, because withContext runs the block through invoke,
        // which makes a new LabelUpdater with its own continuation.
        LabelUpdater updater = new LabelUpdater(user, this.nicknameView, this.genderView, null);
        this.label = 2;
        // withContext suspends this coroutine until the labels are set; the resume lands in case
        // 2.
        if (BuildersKt.withContext(mainDispatcher, updater, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }


}
