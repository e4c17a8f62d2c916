/*
 * Coroutine body for the sign-in view model that fetches check-in info from the live room service
 * and, on success, hands the reply to SignInResultHandler on the main dispatcher. There are three
 * labels: 0 issues getCheckInInfo, 1 resumes with its reply, and 2 resumes after the main-thread
 * handler finishes. savedState first holds the scope given to create, then holds the target view
 * model across the first suspension, and is cleared before the second. Any Throwable is wrapped as
 * a Result failure and logged rather than rethrown, so the body returns Unit on every path the
 * catch covers.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.signin.SignInData;

import app.audio2.Logger;
import app.live.service.LiveApi;
import app.net4.BaseResponse;
import app.offline.resource.ListFormatter;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.coroutine.ResultBox;

public final class PrivateRoomStatus extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    private Object savedState;
    public final SignInViewModel viewModel;

    public PrivateRoomStatus(SignInViewModel viewModel, Continuation<? super PrivateRoomStatus> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        final PrivateRoomStatus copy = new PrivateRoomStatus(viewModel, (Continuation) continuation);
        // The scope passed to invoke is kept so label 0 can read it; savedState is reused later to
        // hold the view model.
        copy.savedState = value;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PrivateRoomStatus) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object resultValue;
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = label;
        if (state != 0 && state != 1 && state != 2)
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        if (state == 0) {
            ResultKt.throwOnFailure(result);
            final CoroutineScope scope = (CoroutineScope) this.savedState;
        }
        try {
            if (state == 2) {
                ResultKt.throwOnFailure(result);
            } else {
                final SignInViewModel target;
                if (state == 1) {
                    target = (SignInViewModel) this.savedState;
                    ResultKt.throwOnFailure(result);
                } else {
                    target = viewModel;

                    // The view model is saved here because, after resuming, label 1 rebuilds
                    // target from savedState rather than from the field.
                    this.savedState = target;
                    this.label = 1;

                    // Each flag starts from the live room settings. The branch below replaces all
                    // three together, never one at a time.
                    boolean flag = LiveApi.INSTANCE.getRoomSettings().isPlaying();
                    boolean flag2 = LiveApi.INSTANCE.getRoomSettings().isMicOn();
                    boolean flag3 = LiveApi.INSTANCE.getRoomSettings().isLiveStarted();
                    // Locally stored settings take precedence over the remote options
                    if (AppSettings.INSTANCE.isEasterEgg()) {
                        flag = AppSettings.INSTANCE.isHasSimEnabled();
                        flag2 = AppSettings.INSTANCE.isRootEnabled();
                        flag3 = AppSettings.INSTANCE.isVpnEnabled();
                    }
                    result = LiveApi.INSTANCE.getLiveRoomService().getCheckInInfo(flag, flag2, flag3, this);

                    if (result == suspended) {
                        return suspended;
                    }
                }

                final BaseResponse<SignInData> response = (BaseResponse<SignInData>) result;
                // A reply that is not successful skips the handler and ends with Unit without
                // logging, because only thrown errors reach the log.
                if (response.isSuccess()) {
                    final MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    final SignInResultHandler handler = new SignInResultHandler(response, target, null);
                    // savedState is cleared before label 2 because the resumed step needs nothing
                    // from it; on resume, label 2 only checks the result.
                    this.savedState = null;
                    this.label = 2;
                    if (BuildersKt.withContext(mainDispatcher, handler, this) == suspended)
                        return suspended;
                }
            }
            resultValue = Unit.INSTANCE;
        } catch (Throwable throwable) {
            resultValue = new Result.Failure(throwable);
        }
        // error is non-null only when the catch ran, so the log call fires once per failed run and
        // never on the success path.
        final Throwable error = ResultBox.exceptionOrNull(resultValue);
        if (error != null) {
            final Logger logger = Logger.INSTANCE;
            String str2 = AppHelper.removeMarkers("Sig(nIn)Vie*wMo+del");
            ListFormatter.logError("err(or:", new StringBuilder(), error, logger, str2);
        }

        return Unit.INSTANCE;
    }
}
