/*
 * Fills the nickname and gender TextViews from one UserInfo; UserLabelLoader runs it on the main
 * dispatcher after fetching the user. It never suspends, so invokeSuspend finishes in one pass and
 * needs no label.
 */
package com.alnera.video.vibe.internal.dialog;

import android.widget.TextView;

import app.text.AppHelper;
import app.upload3.StatusViews;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sets nickname and gender text on the main thread.
 */
public final class LabelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInfo info;
    public final TextView nicknameView;
    public final TextView genderView;

    public LabelUpdater(UserInfo user, TextView nicknameView, TextView genderView, Continuation<? super LabelUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.info = user;
        this.nicknameView = nicknameView;
        this.genderView = genderView;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // withContext calls invoke, which builds this copy with the real continuation, so the
        // instance handed to withContext only carries the captured values.
        return (Continuation<Unit>) (Continuation) new LabelUpdater(this.info, this.nicknameView, this.genderView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LabelUpdater) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A null user leaves both views untouched.
        if (this.info != null) {

            String nickName = this.info.getNickName();
            // Without a nickname neither view changes, not even the gender view.
            if (nickName != null) {
                this.nicknameView.setText(StatusViews.getFormattedString(R.string.inp, nickName));
                // The gender check only picks which of two strings is formatted into R.string.ino.
                if (this.info.isMale()) {
                    this.genderView.setText(StatusViews.getFormattedString(R.string.ino, AppHelper.removeMarkers("him")));
                } else {
                    this.genderView.setText(StatusViews.getFormattedString(R.string.ino, AppHelper.removeMarkers("her")));
                }
            }
        }
        // Returned directly, so the coroutine completes without ever reporting suspension.
        return Unit.INSTANCE;
    }

}
