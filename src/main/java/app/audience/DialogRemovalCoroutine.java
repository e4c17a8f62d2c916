package app.audience;

import app.audio2.Logger;
import app.user.DialogRemover;
import app.live.model.RankPopupConfig;
import app.logging.LogHelper;
import app.text.AppHelper;

/**
 * Removes the dialog matching client's pop id and logs the outcome.
 */
public final class DialogRemovalCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public int step;
    public final RankPopupConfig client;

    public DialogRemovalCoroutine(RankPopupConfig client, gSL.is_2<? super DialogRemovalCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.client = client;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DialogRemovalCoroutine(this.client, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DialogRemovalCoroutine) (Object) this.create(p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        RankPopupConfig client = this.client;
        Object result;
        // Step 0 starts the removal and step 1 resumes with its result. Any other step is illegal.
        switch (this.step) {
            case 0: {
                gFD.Kw.iZ($result);
                DialogRemover remover = DialogRemover.INSTANCE;
                String[] ids = new String[1];
                String popId = client.getPopId();
                // A null pop id is replaced by AppHelper.removeMarkers(""), so the array never
                // carries null.
                ids[0] = popId == null ? AppHelper.removeMarkers("") : popId;
                // The step is set before the call, so a resume lands in case 1.
                this.step = 1;
                result = remover.removeDialogs(ids, this);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1:
                gFD.Kw.iZ($result);
                result = ((gFD.EY_2) $result).c1();
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        String tag = AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag");
        Logger logger = Logger.INSTANCE;
        // The log uses the raw pop id, which may be null, not the substituted one. The second part
        // depends only on whether result is a gFD.EY_2.ox.
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("rem(ove) di*alo+g ") + client.getPopId()).append(' '),
                AppHelper.removeMarkers(!(result instanceof gFD.EY_2.ox) ? "suc(cee)d" : "fai(led"), logger, tag);

        return gFD.ahz.iZ;
    }
}
