/*
 * Continuation object for DialogSession.showGameInviteDialog. Besides result and label, it keeps a
 * session, the Item.Detail being shown and a FragmentActivity across a suspension. On resume it
 * sets the sign bit on label and calls showGameInviteDialog again, passing a null item and itself.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import model2.Item;
import androidx.fragment.app.FragmentActivity;

public final class NotificationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DialogSession host;
    public DialogSession currentHost;
    public Item.Detail pendingItem;
    public FragmentActivity fragmentManager;

    public NotificationContinuation(DialogSession host, Continuation<? super NotificationContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DialogSession.showGameInviteDialog(this.host, null, this);
    }
}
