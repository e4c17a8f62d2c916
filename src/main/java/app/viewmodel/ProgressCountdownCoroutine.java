package app.viewmodel;

import text.StringDecoder;

/**
 * Counts countdownSeconds down once per second and sets timerVisible TRUE on reaching zero.
 */
public final class ProgressCountdownCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public CountdownViewModel target;
    public int label;
    public int total;
    public int index;
    public final CountdownViewModel progress;

    public ProgressCountdownCoroutine(CountdownViewModel countdownViewModel, gSL.is_2<? super ProgressCountdownCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        progress = countdownViewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ProgressCountdownCoroutine(progress, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProgressCountdownCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CountdownViewModel viewModel;
        int index;
        int total;
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i2 = this.label;
        if (i2 != 0) {
            if (i2 != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            viewModel = this.target;
            gFD.Kw.iZ(obj);
        } else {
            gFD.Kw.iZ(obj);
            viewModel = progress;
            total = viewModel.countdownSeconds;
            index = 0;
            // Zero or negative seconds return immediately, without any delay.
            if (index >= total) {
                return gFD.ahz.iZ;
            }
            this.target = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
            if (hWJ.br8.c1(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        do {
            // Pre-decrement, so the new value is passed. For example, 3 yields 2, 1, 0 over three
            // seconds.
            viewModel.timerText(--viewModel.countdownSeconds);
            if (viewModel.countdownSeconds == 0) {
                viewModel.timerVisible.zo(Boolean.TRUE);
            }
            index++;
            if (index >= total) {
                return gFD.ahz.iZ;
            }
            // Saved before suspending. Resuming at label 1 reads them back into the locals.
            this.target = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
        } while (hWJ.br8.c1(1000L, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
