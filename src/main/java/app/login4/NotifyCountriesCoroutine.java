/*
 * Delivers an already-parsed country list to CountriesCallback. LoadCountriesCoroutine runs it
 * through withContext on the main dispatcher, so onLoaded runs on the main thread. It never
 * suspends and has no state label.
 */
package app.login4;

import com.alnera.video.vibe.lib_commons.model.Country;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

public final class NotifyCountriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CountryRepository repository;
    public final CountryRepository.CountriesCallback callback;
    /**
     * List handed to the callback as received, without filtering or copying here.
     */
    public final List<Country> countries;

    public NotifyCountriesCoroutine(CountryRepository repository, CountryRepository.CountriesCallback
    callback, List<Country> countries, Continuation<? super NotifyCountriesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.repository = repository;
        this.callback = callback;
        this.countries = countries;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Fresh instance per start, carrying the same repository, callback and list.
        return (Continuation<Unit>) (Continuation) new NotifyCountriesCoroutine(repository, callback, countries, (Continuation) completion);
    }


    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((NotifyCountriesCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // getClass() throws NullPointerException on a null repository before delivery. A null
        // callback is simply skipped.
        repository.getClass();
        if (callback != null) {
            callback.onLoaded(countries);
        }

        return Unit.INSTANCE;
    }

}
