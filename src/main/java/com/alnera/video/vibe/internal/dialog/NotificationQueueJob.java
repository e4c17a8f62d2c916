/*
 * Coroutine that drains the session's pending queue, showing each entry as a dialog and waiting
 * for it before taking the next. Item.Detail entries go to showGameInviteDialog and Item.Summary
 * entries go to showRecallGuideDialog. Each call returns a Boolean, and the job's result is the
 * Boolean of the last dialog shown, or false if the queue was empty. label records which call it
 * is suspended in (1 for the invite, 2 for the guide), so a resume takes that call's result and
 * continues the loop.
 */
package com.alnera.video.vibe.internal.dialog;

import app.audio2.Logger;
import app.text.AppHelper;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.format.LogUtils;
import model2.Item;
import kotlin.collections.CollectionsKt;

public final class NotificationQueueJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DialogSession host;
    public int label;

    public NotificationQueueJob(DialogSession host, Continuation<? super NotificationQueueJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NotificationQueueJob(host, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NotificationQueueJob) (Object) create((CoroutineScope) coroutineScope, (Continuation<?>) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Holds the result of the most recently finished dialog. It starts as false in state 0, so
        // an empty queue returns false.
        boolean lastResult;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                lastResult = false;
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e");

                // The start log includes the queue size at the moment the job begins.
                int size = host.getPendingListeners().size();

                LogUtils.logToSink(
                        "che(ckN)oti*fic+ati,onS-tar.tUp/Dia0log1 st2art3 ",
                        new StringBuilder(),
                        size,
                        logger,
                        tag
                );
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Resumed after a game invite dialog: its Boolean becomes the current result and
                // the loop continues with the next entry.
                lastResult = ((Boolean) obj).booleanValue();
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                // Resumed after a recall guide dialog, handled the same way.
                lastResult = ((Boolean) obj).booleanValue();
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Shows the queued dialogs one after another until the queue runs out.
        while (!host.getPendingListeners().isEmpty()) {
            // removeFirst takes the head of the list, so entries are shown in queue order and each
            // one only once. The loop checks the list again on every pass, so entries added while
            // a dialog is open are also shown.
            Item item = (Item) CollectionsKt.removeFirst(host.getPendingListeners());

            // A null entry ends the loop early and leaves any later entries in the queue.
            if (item == null) break;

            if (!(item instanceof Item.Detail)) {
                if (!(item instanceof Item.Summary)) {
                    // An entry that is neither a Detail nor a Summary throws.
                    throw new NoWhenBranchMatchedException();
                }

                // label is set before the call so that a suspension resumes in case 2.
                this.label = 2;
                obj = DialogSession.showRecallGuideDialog(host, (Item.Summary) item, this);

                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }

                lastResult = ((Boolean) obj).booleanValue();
            } else {
                this.label = 1;
                obj = DialogSession.showGameInviteDialog(host, (Item.Detail) item, this);

                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }

                lastResult = ((Boolean) obj).booleanValue();
            }
        }

        Logger.INSTANCE.d(AppHelper.removeMarkers("Gui(deD)ial*ogQ+ueu,e"), AppHelper.removeMarkers("che(ckN)oti*fic+ati,onS-tar.tUp/Dia0log1 en2d"));
        return Boolean.valueOf(lastResult);
    }
}
