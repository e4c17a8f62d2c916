/*
 * Runs the same three-state coroutine shape. State 0 asks the session's TagListSource for
 * blue-diamond amounts; state 1 takes the Result2 and, for Success, runs UpdateFreeTrialPrice on
 * the main dispatcher; state 2 resumes once that update returns. The result survives the second
 * suspension in a field, and the labeled block sends state 2 directly to the failure check at the
 * end.
 */
package pay.dialog;

import android.widget.TextView;

import com.alnera.lib.wire.publish.NetException;

import app.audio2.Logger;
import app.decoration.CurrencyType;
import app.di.session.SessionHolder;
import app.di.session.TagListSource;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Coroutine that fetches blue-diamond amounts and, on success, updates priceView through
 * UpdateFreeTrialPrice on the dispatcher MainDispatcherLoader.dispatcher. A network failure is only logged.
 */
public final class LoadFreeTrialPrices extends SuspendLambda implements Function2<Object, Object, Object> {

    public final TextView priceView;

    /**
     * Keeps the fetch result across the withContext suspension, when invokeSuspend has returned
     * and its locals are gone.
     */
    public Result2 result;

    public int label;

    public LoadFreeTrialPrices(TextView priceView, Continuation<? super LoadFreeTrialPrices> continuation) {
        super(2, (Continuation) continuation);
        this.priceView = priceView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadFreeTrialPrices(priceView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFreeTrialPrices) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Trace: label 0 calls fetchTags, which returns the suspended marker. Resuming with label
        // 1 yields Success(list), so label becomes 2 and withContext suspends. Resuming again
        // reads result2 back from the field, skips the Failure branch and returns Unit.
        int i = label;
        Result2 result2;
        fetched: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // The stored value is a Success here, since only that branch sets label to 2.
                    result2 = this.result;
                    ResultKt.throwOnFailure(obj);
                    break fetched;
                }
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                TagListSource tagListSource = (TagListSource) SessionHolder.lazyInstance.getValue();
                List<CurrencyType> currencyTypes = Collections.singletonList(CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND);
                // Set ahead of fetchTags so that the resume after a suspended fetch continues in
                // the state-1 branch.
                this.label = 1;
                obj = tagListSource.fetchTags(currencyTypes, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            result2 = (Result2) obj;
            if (result2 instanceof Success) {
                // The value is cast to a raw List, and UpdateFreeTrialPrice uses each element as a
                // CurrencyAmount without a check here.
                List items = (List) ((Success) result2).value;
                DefaultScheduler mainDispatcher = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher2 = MainDispatcherLoader.dispatcher;
                UpdateFreeTrialPrice updateFreeTrialPrice = new UpdateFreeTrialPrice(items, priceView, null);
                this.result = result2;
                this.label = 2;
                // The TextView update moves to the main dispatcher through withContext, and this
                // coroutine waits for it before finishing.
                if (BuildersKt.withContext(mainDispatcher2, updateFreeTrialPrice, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        if (result2 instanceof Failure) {
            Throwable th = ((Failure) result2).error;
            // Only NetException errors are logged; any other failure passes silently and Unit is
            // still returned.
            if (th instanceof NetException) {
                NetException netException = (NetException) th;
                Logger.info(StringDecoder.removeMarkers("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"), StringDecoder.removeMarkers("sho(wBl)ueD*iam+ond,Ent-er .err/or:0 ") + netException);
            }
        }
        return Unit.INSTANCE;
    }
}
