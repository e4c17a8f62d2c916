/*
 * Coroutine body that asks SessionHolder.DialogRemover to remove the dialog whose id comes from
 * the view model's params, logs the outcome, and marks the model loaded on success. It is a
 * suspend state machine: label 0 starts the removal call and label 1 resumes after suspension.
 * dialogId is kept in a field so the resumed run can still log it.
 */
package app.obvoro;

import app.coroutine.ResultBox;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.StringDecoder;
import app.user.SessionHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DialogRemover extends SuspendLambda implements Function2<Object, Object, Object> {
    public String dialogId;
    public int label;
    public final CampaignRewardViewModel model;

    public DialogRemover(CampaignRewardViewModel campaignRewardViewModel, Continuation<? super DialogRemover> continuation) {
        super(2, (Continuation) continuation);
        this.model = campaignRewardViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DialogRemover(this.model, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DialogRemover) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        CampaignRewardViewModel model = this.model;
        String dialogId;
        Object removeResult;
        // Label 1 means this is a resume, so dialogId comes back from the field and any exception
        // delivered through the continuation is rethrown before the result is unboxed; any other
        // nonzero label throws.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.ab1("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            dialogId = this.dialogId;
            ResultKt.throwOnFailure(result);
            removeResult = ResultBox.unbox(result);
        } else {
            ResultKt.throwOnFailure(result);
            String[] dialogIds = new String[1];
            dialogId = model.getParams().getPopId();
            dialogIds[0] = dialogId;
            SessionHolder.DialogRemover remover = SessionHolder.DialogRemover.INSTANCE;
            // dialogId and label are saved before the call so that, if it suspends, the next
            // invokeSuspend takes the label 1 branch with the id still known.
            this.dialogId = dialogId;
            this.label = 1;
            removeResult = remover.removeDialogs(dialogIds, this);
            // When the call suspends, the marker is returned; the coroutine machinery later calls
            // invokeSuspend again with the result.
            if (removeResult == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        String tag = StringDecoder.AppHelper.ab1("Cam(pai)gnR*ewa+rdD,ial-ogV.iew/Mod0el");
        Logger logger = Logger.INSTANCE;
        StringBuilder append = new StringBuilder().append(StringDecoder.AppHelper.ab1("rem(ove) di*alo+g ") + dialogId).append(' ');
        // Only a kotlin Result.Failure counts as failure; any other returned value counts as
        // success and is what flips the model to loaded.
        boolean isSuccess = !(removeResult instanceof kotlin.Result.Failure);
        AppBootstrap.appendAndLog(append, StringDecoder.AppHelper.ab1(isSuccess ? "suc(cee)d" : "fai(led"), logger, tag);
        if (isSuccess) {
            model.setLoaded(true);
        }
        return Unit.INSTANCE;
    }
}
