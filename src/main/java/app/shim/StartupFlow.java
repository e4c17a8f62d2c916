/*
 * Coroutine body that runs five startup steps in order for the captured MainActivity: live session
 * setup, product cache preload, the daily-login guide on the main dispatcher, a gift list load,
 * and the report presenter. Any step may suspend. stage stores the next resume point, and the
 * local currentStage skips the steps already done, so a resume continues after the step that
 * suspended. A step that completes inline falls straight through to the next one in the same call.
 */
package app.shim;

import app.main.MainActivity;

import app.session2.GiftRepository;

import app.text.AppHelper;

import app.upload3.SvgaItem;

import com.alnera.video.vibe.internal.dialog.ReportDialog;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class StartupFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public int stage;
    public final MainActivity activity;

    public StartupFlow(MainActivity mainActivity, Continuation<? super StartupFlow> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StartupFlow(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartupFlow) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentStage = this.stage;
        MainActivity mainActivity = this.activity;
        switch (currentStage) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Stages 0 to 4 all go on to the step chain below. Any failure passed in on resume
                // is rethrown first.
                ResultKt.throwOnFailure(obj);
                break;
            case 5:
                ResultKt.throwOnFailure(obj);
                // Stage 5 means presenter.show was the step that suspended, so resuming has
                // nothing left to do.
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Each step runs only if it has not completed before the current resume.
        if (currentStage == 0) {
            // For example, resuming with stage 2 gives currentStage 2: the first two blocks are
            // skipped, and the run continues with the guide dialog, the gift load and the
            // presenter.
            this.stage = 1;
            if (MainActivity.setupLiveSession(mainActivity, this) == obj2) {
                return obj2;
            }
        }
        // currentStage keeps its entry value. On a fresh run it is 0, so every later block also
        // runs, each one as soon as the step before it returns without suspending.
        if (currentStage <= 1) {
            SvgaItem payCacheManager = SvgaItem.instance;
            this.stage = 2;
            if (payCacheManager.preloadProductCaches(this) == obj2) {
                return obj2;
            }
        }
        if (currentStage <= 2) {
            DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            // The null continuation only makes a template. invoke builds the running instance
            // through create with a real continuation.
            DailyLoginTracker dailyLoginTracker = new DailyLoginTracker(mainActivity, null);
            this.stage = 3;
            // withContext moves the dialog onto the main thread. It resumes here, back in this
            // coroutine's context, once the dialog step ends.
            if (BuildersKt.withContext(mainDispatcher, dailyLoginTracker, this) == obj2) {
                return obj2;
            }
        }
        if (currentStage <= 3) {
            GiftRepository giftRepository = GiftRepository.INSTANCE;
            String markers = AppHelper.removeMarkers("all");
            // This is set before loadGifts, so a suspended load resumes with currentStage 4 and
            // goes straight to the presenter.
            this.stage = 4;
            if (giftRepository.loadGifts(true, markers, false, AppHelper.removeMarkers(""), null, this) == obj2) {
                return obj2;
            }
        }
        ReportDialog.Presenter presenter = ReportDialog.presenter;
        // This is set before the last call, so a suspended show resumes into case 5 and ends
        // there.
        this.stage = 5;
        if (presenter.show(this) == obj2) {
            return obj2;
        }
        return Unit.INSTANCE;
    }
}
