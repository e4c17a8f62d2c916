/*
 * Main-dispatcher step that SpeechGroupSender runs once per user. It increments the static
 * AudioMessageController.receivedCount, adds the user's uid to the shared uids list, and shows the
 * count against the group size in a TextView of AudioMessageController.dialog. When the count
 * reaches the number of users, it sends the collected uids in an analytics event and dismisses
 * that dialog.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.widget.TextView;

import app.analytics2.EventRecord;
import app.audio2.ResourceUtils;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SpeechGroupProgress extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The same list is passed to every step of one send, so it builds up all the uids handled so
     * far.
     */
    public final ArrayList<String> uids;

    public final UserInfo user;

    public final List<UserInfo> users;

    public SpeechGroupProgress(ArrayList<String> uids, UserInfo user, List<? extends UserInfo> users, Continuation<? super SpeechGroupProgress> completion) {
        super(2, (Continuation) completion);
        this.uids = uids;
        this.user = user;
        this.users = (List<UserInfo>) users;
    }

    @Override
    public final Continuation<Unit> create(Object result, Continuation<?> completion) {
        UserInfo user = this.user;
        List<UserInfo> users = this.users;
        // create passes the same uids reference rather than a new list, so additions made by the
        // copy stay visible to the sender.
        return (Continuation<Unit>) (Continuation) new SpeechGroupProgress(this.uids, user, users, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SpeechGroupProgress) (Object) this.create((CoroutineScope) scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended;
        TextView textView;

        coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // receivedCount is reset to 0 by SpeechGroupSender before each group is fetched, so here
        // it counts handled users from 1.
        AudioMessageController.receivedCount++;
        final String uid = this.user.getUid();
        this.uids.add(uid);

        // If no dialog is showing, the label update is skipped, but counting and reporting still
        // happen.
        Dialog current = AudioMessageController.dialog;
        if (current != null) {
            textView = (TextView) current.findViewById(R.id.gj5);
        } else {
            textView = null;
        }

        if (textView != null) {
            // For example, with 3 users the second step shows the string resource, a space and
            // "2/3".
            textView.setText(ResourceUtils.getString3(R.string.vp9) + " " + AudioMessageController.receivedCount + "/" + this.users.size());
        }

        // All users handled: report the sent uids and close the dialog.
        if (AudioMessageController.receivedCount == this.users.size()) {
            // The test uses ==, so the event fires once, on the step that makes the count equal
            // the size.
            final EventRecord event = new EventRecord(AppHelper.removeMarkers("gro(up_)sen*d_u+ses"));
            final String content = this.uids.toString();
            event.putParam(AppHelper.removeMarkers("CON(TEN)T"), content);
            FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
            final Dialog dialog = AudioMessageController.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        return Unit.INSTANCE;
    }
}
