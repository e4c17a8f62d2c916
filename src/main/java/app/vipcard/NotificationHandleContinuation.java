/*
 * Continuation frame for the suspending NotificationHandleActivity.Companion.handleIntent, keeping
 * its values (activity, flag, intent, iterator) between suspensions. On resume, invokeSuspend
 * records the result, sets the sign bit of label to mark the call as resumed, and calls
 * handleIntent again with this frame.
 */
package app.vipcard;

import android.content.Intent;

import com.alnera.video.vibe.internal.activity.NotificationHandleActivity;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationHandleContinuation extends ContinuationImpl {
    public NotificationHandleActivity activity;
    public boolean flag;
    public final NotificationHandleActivity hostActivity;
    public Intent intent;
    public Iterator iterator;
    public Object result;
    public int label;

    public NotificationHandleContinuation(NotificationHandleActivity notificationHandleActivity, Continuation<? super NotificationHandleContinuation> continuation) {
        super((Continuation) continuation);
        this.hostActivity = notificationHandleActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NotificationHandleActivity.Companion.handleIntent(hostActivity, null, false, this);
    }
}
