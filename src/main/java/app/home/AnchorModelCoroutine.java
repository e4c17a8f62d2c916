/*
 * Runs as a two-state resumable coroutine body. Label 0 starts the debug permission query, and
 * label 1 picks up its answer after a suspension. Any throwable from the query or from the steps
 * taken on a true answer is caught and wrapped as a Result failure, so the coroutine itself does
 * not fail and the failure is only logged. Whenever the body does not suspend, it clears the view
 * model's loaded flag before returning. That flag is therefore reset after a true answer, after a
 * false answer and after a caught error alike.
 */
package app.home;

import app.call2.BooleanValue;
import app.debug2.DebugLogUploader;
import app.eventbus.EventBus;
import app.audio2.Logger;
import app.logging.LogFormatter;
import app.settings.store.AppSettings;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserManager;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda started by {@link DeviceInfoViewModel}: asks the debug log uploader whether
 * debug mode may be enabled and, if so, stores the flag, posts an event and reports the device info.
 */
public final class AnchorModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Keeps the view model across the suspension, so the resumed call at label 1 reads it back
     * from here.
     */
    public DeviceInfoViewModel model;
    /**
     * Resume point: 0 before the query and 1 while waiting for isDebugAllowed. Any other value
     * means resume came out of order, and invokeSuspend throws IllegalStateException.
     */
    public int label;
    public final DeviceInfoViewModel viewModel;

    /**
     * The arity 2 passed to the superclass matches the scope and continuation arguments that
     * invoke takes.
     */
    public AnchorModelCoroutine(DeviceInfoViewModel deviceInfoViewModel, Continuation<? super AnchorModelCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.viewModel = deviceInfoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance bound to the same view model, so each launch gets its own label
        // and saved state; the scope argument is not kept.
        return (Continuation<Unit>) (Continuation) new AnchorModelCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnchorModelCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutinesCOROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        DeviceInfoViewModel deviceInfoViewModel = this.viewModel;
        Object outcome;
        done: {
            Throwable throwable;
            failed: {
                DeviceInfoViewModel deviceInfoViewModel2;
                // On resume the result slot carries the outcome of isDebugAllowed, and a failure
                // stored there is rethrown and routed to the failure branch.
                if (i != 0) {
                    if (i != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    deviceInfoViewModel2 = this.model;
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable caught) {
                        throwable = caught;
                        break failed;
                    }
                } else {
                    // At label 0 this check sits outside the try, so a failed incoming result
                    // propagates out of the coroutine instead of being logged.
                    ResultKt.throwOnFailure(result);
                    try {
                        DebugLogUploader debugLogUploader = deviceInfoViewModel.getLogUploader();
                        // The label and the saved model are set before the call, so if
                        // isDebugAllowed suspends, the next invokeSuspend resumes at label 1 with
                        // the same view model.
                        this.model = deviceInfoViewModel;
                        this.label = 1;
                        result = debugLogUploader.isDebugAllowed(this);
                        if (result == coroutinesCOROUTINE_SUSPENDED) {
                            return coroutinesCOROUTINE_SUSPENDED;
                        }
                        deviceInfoViewModel2 = deviceInfoViewModel;
                    } catch (Throwable caught) {
                        throwable = caught;
                        break failed;
                    }
                }
                try {
                    // Only a true answer has any effect; false goes straight to the Unit outcome
                    // with nothing stored, posted or reported.
                    if ((Boolean) result) {
                        Logger logger = Logger.INSTANCE;
                        Logger.log(AppHelper.removeMarkers("dq-(Abo)utV*iew+Mod,el"),
                                AppHelper.removeMarkers("deb(ug )ena*ble+d s,ucc-ess"));
                        deviceInfoViewModel2.getClass();
                        kotlin.Lazy prefsLazy = AppSettings.prefsLazy;
                        // The same flag is written twice under one key, first to the AppSettings
                        // prefs and then to KvStore, and then a BooleanValue(true) event is posted
                        // before the device info is reported.
                        AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("eas(ter)_eg*g"), true);
                        UserManager userManager = UserManager.instance;
                        userManager.getClass();
                        KvStore kvStore = KvStore.instance;
                        String easterEggKey = AppHelper.removeMarkers("eas(ter)_eg*g");
                        Boolean valueTrue = Boolean.TRUE;
                        kvStore.getClass();
                        KvStore.putValue(valueTrue, easterEggKey);
                        EventBus eventBus = EventBus.instance;
                        BooleanValue booleanValue = new BooleanValue(true);
                        EventBus.post(booleanValue);
                        deviceInfoViewModel2.reportDeviceInfo();
                    }
                    outcome = Unit.INSTANCE;
                    break done;
                } catch (Throwable caught) {
                    throwable = caught;
                }
            }
            outcome = new kotlin.Result.Failure(throwable);
        }
        // exceptionOrNull yields the throwable only for the Failure wrapper built above; the Unit
        // outcome gives null and skips the error log.
        Throwable throwable2 = app.coroutine.ResultBox.exceptionOrNull(outcome);
        if (throwable2 != null) {
            Logger logger2 = Logger.INSTANCE;
            String tagAboutViewModel = AppHelper.removeMarkers("dq-(Abo)utV*iew+Mod,el");
            LogFormatter.logError("deb(ug )ena*ble+d f,ail-ed:. ", new StringBuilder(), throwable2, logger2, tagAboutViewModel);
        }
        // Reached after both outcomes, but not on the early suspension return, so the flag stays
        // as it was while the query is pending.
        deviceInfoViewModel.setMLoaded(false);
        return Unit.INSTANCE;
    }
}
