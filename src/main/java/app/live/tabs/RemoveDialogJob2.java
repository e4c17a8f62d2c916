/*
 * Coroutine body that asks DialogRemover to remove the popup named by a RankPopupConfig's pop id,
 * then logs the id and whether removal failed. It is a two-label state machine: label 0 builds a
 * one-element id array and calls the suspending removeDialogs, and label 1 resumes with that
 * call's result. Both paths fall through to the logging step. create and invoke build a fresh
 * instance per launch, so each launch starts at label 0.
 */
package app.live.tabs;

import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.live.model.RankPopupConfig;
import app.text.AppHelper;
import app.user.DialogRemover;
import logging.Logger;

public final class RemoveDialogJob2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the removal call, 1 after it has suspended. Any other value throws
     * IllegalStateException.
     */
    public int label;
    public final RankPopupConfig room;

    public RemoveDialogJob2(RankPopupConfig liveRoomInfo, Continuation<? super RemoveDialogJob2> completion) {
        super(2, (Continuation) completion);
        this.room = liveRoomInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RemoveDialogJob2(this.room, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((RemoveDialogJob2) (Object) this.create(p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        RankPopupConfig room = this.room;
        Object outcome;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(object);
                DialogRemover dialogRemover = DialogRemover.INSTANCE;
                String[] stringArray = new String[1];
                String popId = room.getPopId();
                // A null pop id is replaced by removeMarkers applied to an empty string, so null
                // is not placed in the array.
                stringArray[0] = popId == null ? AppHelper.removeMarkers("") : popId;
                // Set before the call so that, if removeDialogs suspends, the resumed run enters
                // case 1 rather than calling it again.
                this.label = 1;
                outcome = dialogRemover.removeDialogs(stringArray, this);
                if (outcome == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                // On resumption the raw value is passed through ResultBox.unbox before the failure
                // check below.
                outcome = ResultBox.unbox(object);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }
        String tag = AppHelper.removeMarkers("Liv(eFi)lte*rGr+oup,Fra-gme.nt");
        Logger logger = Logger.INSTANCE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppHelper.removeMarkers("rem(ove) di*alo+g ") + room.getPopId());
        stringBuilder.append(' ');
        // A Result.Failure outcome selects the second word and anything else the first. The
        // message still shows the original, possibly null, pop id rather than the substituted one.
        stringBuilder.append(AppHelper.removeMarkers(!(outcome instanceof Result.Failure) ? "suc(cee)d" : "fai(led"));
        logger.d(tag, stringBuilder.toString());
        return Unit.INSTANCE;
    }
}
