package app.obvoro;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.coroutine.Async;
import app.coroutine.CoroutineIntrinsics;
import app.coroutine.Coroutines;
import app.coroutine.Coroutines2;
import app.kotlin.Functions;
import app.kotlin.Kotlin;
import app.text.StringDecoder;
import app.user.SessionHolder;

/**
 * Coroutine body that removes the dialog named by the model's params. Label 0 is the first entry
 * and label 1 is the resume after removeDialogs suspends. The model is marked loaded only when
 * removal succeeds.
 */
public final class DialogRemover extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public String dialogId;
    public int label;
    public final CampaignRewardViewModel model;

    public DialogRemover(CampaignRewardViewModel campaignRewardViewModel, Coroutines.Continuation2<? super DialogRemover> continuation) {
        super(2, (Coroutines.Continuation2) continuation);
        this.model = campaignRewardViewModel;
    }

    @Override
    public final Coroutines.Continuation2<Kotlin.Unit> create(Object obj, Coroutines.Continuation2<?> continuation) {
        return (Coroutines.Continuation2<Kotlin.Unit>) (Coroutines.Continuation2) new DialogRemover(this.model, (Coroutines.Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DialogRemover) (Object) create((Async.CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineIntrinsics coroutineSuspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        int label = this.label;
        CampaignRewardViewModel model = this.model;
        String dialogId;
        Object removeResult;
        // On resume, the id saved before suspending is restored and the result is unwrapped. Any
        // label other than 0 or 1 is an illegal resume.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.ab1("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            dialogId = this.dialogId;
            Kotlin.ResultKt.throwOnFailure(result);
            removeResult = ((Kotlin.Result) result).getValue();
        } else {
            Kotlin.ResultKt.throwOnFailure(result);
            String[] dialogIds = new String[1];
            dialogId = model.getParams().getDialogId();
            dialogIds[0] = dialogId;
            SessionHolder.DialogRemover remover = SessionHolder.DialogRemover.INSTANCE;
            // Saved before the call so that the resumed path can log the same id.
            this.dialogId = dialogId;
            this.label = 1;
            removeResult = remover.removeDialogs(dialogIds, this);
            // Returning the suspended marker yields; this method is entered again with label 1
            // when removal completes.
            if (removeResult == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        String tag = StringDecoder.AppHelper.ab1("Cam(pai)gnR*ewa+rdD,ial-ogV.iew/Mod0el");
        Logger logger = Logger.INSTANCE;
        StringBuilder append = new StringBuilder().append(StringDecoder.AppHelper.ab1("rem(ove) di*alo+g ") + dialogId).append(' ');
        // A Result.Failure means removal failed, so loaded is left unchanged.
        boolean isSuccess = !(removeResult instanceof Kotlin.Result.Failure);
        AppBootstrap.appendAndLog(append, StringDecoder.AppHelper.ab1(isSuccess ? "suc(cee)d" : "fai(led"), logger, tag);
        if (isSuccess) {
            model.loaded = true;
        }
        return Kotlin.Unit.INSTANCE;
    }
}
