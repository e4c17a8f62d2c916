/*
 * Coroutine body that asks DialogRemover to remove the dialog identified by the config's pop id
 * and then logs the outcome. Label 0 issues the removal, label 1 resumes with its result, and any
 * other label throws. The log picks between two outcome strings depending on whether the result is
 * a Result.Failure.
 */
package app.live.tabs;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.live.model.RankPopupConfig;
import app.text.AppHelper;
import app.user.DialogRemover;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RemoveDialogJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public int label;
    public final RankPopupConfig dialog;

    public RemoveDialogJob(RankPopupConfig rankPopupConfig, Continuation<? super RemoveDialogJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.dialog = rankPopupConfig;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new RemoveDialogJob(this.dialog, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((RemoveDialogJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int n = this.label;
        RankPopupConfig rankPopupConfig = this.dialog;
        Object object3;
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(object);
            // A value delivered on resumption is passed through ResultBox.unbox before the failure
            // test, while a direct return at label 0 is tested as returned.
            object3 = ResultBox.unbox(object);
        } else {
            ResultKt.throwOnFailure(object);
            DialogRemover dialogRemover = DialogRemover.INSTANCE;
            String[] arrstring = new String[1];
            String popId = rankPopupConfig.getPopId();
            // A null pop id is replaced with a fallback string so the array never holds null.
            arrstring[0] = popId == null ? AppHelper.removeMarkers("") : popId;
            // Set before the call so a suspended removal resumes in the label 1 branch.
            this.label = 1;
            object3 = dialogRemover.removeDialogs(arrstring, this);
            if (object3 == object2) {
                return object2;
            }
        }
        String tag = AppHelper.removeMarkers("Liv(eGr)oup*Fra+gme,nt");
        Logger logger = Logger.DEFAULT;
        // The raw pop id is logged here, so a null id appears as null in the message even though
        // the remover got the fallback.
        AppBootstrap.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("rem(ove) di*alo+g ") + rankPopupConfig.getPopId()).append(' '),
                AppHelper.removeMarkers(!(object3 instanceof Result.Failure) ? "suc(cee)d" : "fai(led"), logger, tag);
        return Unit.INSTANCE;
    }
}
