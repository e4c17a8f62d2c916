/*
 * Loads the live-wall banner list once and publishes the outcome to LiveWallViewModel.
 * invokeSuspend gets a banner flow from the ContentApi service and passes any upstream error to
 * LoadErrorHandler, then collects the flow with LoadResultCollector. Both the handler and the
 * collector call reportLoadResult and post a BannerUiState to _events. The collector posts the
 * list, and a message when the list is empty; the handler posts a null list with the error
 * message.
 */
package app.home;

import app.coroutine.FlowCatch;

import java.util.List;

import app.api3.ContentApi;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import app.logging.ServiceFactory;
import app.text.AppHelper;

public final class LiveWallLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LiveWallViewModel viewModel;

    public LiveWallLoader(LiveWallViewModel liveWallViewModel, Continuation<? super LiveWallLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = liveWallViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object coroutineScope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation)
                new LiveWallLoader(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LiveWallLoader) (Object) create((CoroutineScope) coroutineScope,
                (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Flow banners = ServiceFactory.getService(ContentApi.class, true, true).getBanners(AppHelper.removeMarkers("liv(e_w)all"));
                // catchErrors turns an upstream failure into a single LoadErrorHandler call and then
                // ends the flow, so collect returns normally instead of throwing.
                Flow flow = FlowCatch.catchErrors(banners, new LoadErrorHandler(viewModel, null));
                LoadResultCollector resultCollector = new LoadResultCollector<>(viewModel);
                // label becomes 1 before collect, so a suspended collection resumes in case 1 and
                // ends instead of fetching the banners again.
                this.label = 1;
                if (flow.collect(resultCollector, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any other label means the state machine was resumed in a state it never set.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }

    public static final class LoadErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
        public Throwable error;
        public final LiveWallViewModel viewModel;

        public LoadErrorHandler(LiveWallViewModel liveWallViewModel, Continuation<? super LoadErrorHandler> continuation) {
            super(3, (Continuation) continuation);
            this.viewModel = liveWallViewModel;
        }

        @Override
        public final Object invoke(Object flowCollector, Object error, Object continuation) {
            FlowCollector collector = (FlowCollector) flowCollector;
            Throwable cause = (Throwable) error;
            final Continuation completion = (Continuation) continuation;
            // invoke makes a fresh handler for each error and stores the Throwable on that
            // instance, so invokeSuspend reads its own cause.
            LoadErrorHandler loadErrorHandler = new LoadErrorHandler(viewModel, completion);
            loadErrorHandler.error = cause;
            return loadErrorHandler.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            final Throwable cause = this.error;
            LiveWallViewModel liveWallViewModel = viewModel;
            // getMessage may be null, so a fallback string from AppHelper.removeMarkers is used.
            // The message is read twice, once for reportLoadResult and once for the UI state, each
            // time with the same fallback.
            String message = cause.getMessage();
            if (message == null) {
                message = AppHelper.removeMarkers("err(or");
            }
            LiveWallViewModel.reportLoadResult(liveWallViewModel, false, message);
            LiveWallViewModel liveWallViewModel2 = viewModel;
            String message2 = cause.getMessage();
            if (message2 == null) {
                message2 = AppHelper.removeMarkers("err(or");
            }
            // The list is null in the error state, so the UI receives only the message.
            liveWallViewModel2._events.setValue(new BannerUiState(null, message2));
            return Unit.INSTANCE;
        }
    }

    public static final class LoadResultCollector<T> implements FlowCollector {
        public final LiveWallViewModel viewModel;

        public LoadResultCollector(LiveWallViewModel liveWallViewModel) {
            this.viewModel = liveWallViewModel;
        }

        @Override
        public final Object emit(Object result, Continuation completion) {
            // The element is cast to List; a null element would make isEmpty throw
            // NullPointerException.
            List data = (List) result;
            // true for a list with at least one item. For example, an empty list gives true ^ true
            // = false: reportLoadResult gets false plus the message, and the UI state gets the
            // empty list plus the same message. A non-empty list gets null messages in both
            // places.
            boolean isNotEmpty = data.isEmpty() ^ true;
            LiveWallViewModel.reportLoadResult(viewModel, isNotEmpty, isNotEmpty ? null : AppHelper.removeMarkers("no (dat)a"));
            viewModel._events.setValue(new BannerUiState(data, isNotEmpty ? null : AppHelper.removeMarkers("no (dat)a")));
            // Returns Unit without suspending.
            return Unit.INSTANCE;
        }
    }
}
