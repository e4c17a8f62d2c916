/*
 * Fetches a seat id from AssetsApi2 off the main thread, then hands it to CustomSeatUpdater on the
 * main dispatcher. State 0 posts an empty form body through getSeatId. State 1 resumes with its
 * CallResult, reads a string field from the JSON data and starts the main-thread update. State 2
 * only checks that update for failure. One try block covers all states, so any Exception is logged
 * with tag Wt and the coroutine still completes with Unit.
 */
package app.profile;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.api3.AssetsApi2;
import app.audio2.Logger;
import app.logging.CallResult;
import app.logging.ResultUtils;
import app.logging.ServiceFactory;
import app.net4.EmptyFormBody;
import app.text.AppHelper;

import app.logformat.LogFormatter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CustomSeatLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * The view passed on to CustomSeatUpdater, which looks up and hides a sibling through this
     * view's parent.
     */
    public final View $it;
    public final MeFragment this$0;

    public CustomSeatLoader(MeFragment meFragment, View view, Continuation<? super CustomSeatLoader> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = meFragment;
        this.$it = view;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new CustomSeatLoader(this.this$0, this.$it, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CustomSeatLoader) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
        } else if (i != 1 && i != 2) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The try spans both suspending calls and their resumes, so a failure rethrown on resume
        // also reaches the log branch instead of propagating.
        try {
            // Label 2: the main-thread update has already run; only a failure it reported is
            // checked here.
            if (i == 2) {
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                AssetsApi2 assetsApi = ServiceFactory.getService(AssetsApi2.class, true, true);
                // Set before the request so a suspended call resumes in the label-1 branch, which
                // skips straight to parsing.
                this.label = 1;
                obj = assetsApi.getSeatId(EmptyFormBody.create(), this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            // A null data object or a missing field both leave str null; the cast assumes that
            // data, when present, is a JsonObject.
            JsonObject jsonObject = (JsonObject) ResultUtils.getDataOrNull((CallResult) obj);
            JsonElement jsonElement;
            if (jsonObject != null && (jsonElement = jsonObject.get(AppHelper.removeMarkers("sea(t_i)d"))) != null) {
                str = jsonElement.getAsString();
            } else {
                str = null;
            }
            // A missing id falls back to the removeMarkers result on an empty literal, so the
            // updater is not handed null.
            String customSeatId = str == null ? AppHelper.removeMarkers("") : str;
            DefaultScheduler dispatcherHolder = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            // Built with a null continuation; withContext supplies one when it starts the block on
            // the main dispatcher.
            CustomSeatUpdater customSeatUpdater = new CustomSeatUpdater(this.this$0, customSeatId, this.$it, null);
            // Set before withContext so a suspended switch resumes in the label-2 branch.
            this.label = 2;
            return BuildersKt.withContext(mainDispatcher, customSeatUpdater, this) == coroutine_suspended ? coroutine_suspended : Unit.INSTANCE;
        } catch (Exception e) {
            // On this path the failure is only logged, and the coroutine ends normally with Unit.
            Logger owner3 = Logger.INSTANCE;
            int i2 = MeFragment.pageFlag;
            LogFormatter.logError("e:", new StringBuilder(), e, owner3, "Wt");
            return Unit.INSTANCE;
        }
    }
}
