package app.home;

import app.scope.ViewModelScopes;
import app.session2.AppUtils;
import app.strings.StringDecoder;

// Coroutine for countdown timer
public final class CountdownCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public SignInViewModel viewModel;
    public int label;
    public int total;
    public int index;
    public final SignInViewModel model;

    public CountdownCoroutine(SignInViewModel model, gSL.is_2<? super CountdownCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.model = model;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CountdownCoroutine(model, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((CountdownCoroutine) (Object) create((hWJ.aUu) value, (gSL.is_2) result))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int state = this.label;
        int index;
        int total;
        SignInViewModel viewModel;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            index = this.index;
            total = this.total;
            viewModel = this.viewModel;
            gFD.Kw.iZ(result);
        } else {
            gFD.Kw.iZ(result);
            viewModel = this.model;
            // total is read once at the start. A countdown of zero or less ends at once. Example:
            // countdown 3 runs three ticks showing 2, 1 and 0 and starts the loader at 0.
            total = viewModel.countdown;
            index = 0;
            if (index >= total) {
                return gFD.ahz.iZ;
            }
            // The loop state is kept in fields because locals are lost across suspension; the
            // resume at label 1 reads them back.
            this.viewModel = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
            if (hWJ.br8.c1(1000L, this) == suspended) {
                return suspended;
            }
        }

        // One tick per second; reloads sign-in data when the countdown reaches zero
        do {
            int remaining = --viewModel.countdown;
            viewModel.countdownText.zo(AppUtils.formatDuration(remaining));
            // The loader starts only when the countdown reaches exactly 0; later ticks go below
            // zero without starting it again.
            if (viewModel.countdown == 0) {
                hWJ.wb.c3(ViewModelScopes.getViewModelScope(viewModel), null, null, new SignInLoader(viewModel, null), 3);
            }

            if (++index >= total) {
                return gFD.ahz.iZ;
            }

            this.viewModel = viewModel;
            this.total = total;
            this.index = index;
            this.label = 1;
        } while (hWJ.br8.c1(1000L, this) != suspended);

        return suspended;
    }
}
