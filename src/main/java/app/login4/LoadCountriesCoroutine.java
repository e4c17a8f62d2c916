/*
 * Fallback loader for the country list. State 0 appends a key to GameCenterConfig.getInfoPath()
 * and passes the path to a8f.Fv. It parses the returned text as a JSON array of Country and
 * suspends in withContext on the main dispatcher with a NotifyCountriesCoroutine. State 1 only
 * checks the result. Empty text ends the run without a callback, and parse or delivery exceptions
 * are logged instead of thrown.
 */
package app.login4;

import app.audio2.Logs;
import app.base2.GameCenterConfig;
import app.device5.JsonUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.Country;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.jvm.functions.Function2;
import hWJ.a8f;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;

public final class LoadCountriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Label: 0 on first run, 1 after suspending in withContext.
     */
    public int state;
    public final CountryRepository repository;
    public final CountryRepository.CountriesCallback callback;

    public LoadCountriesCoroutine(CountryRepository countryRepository, CountryRepository.CountriesCallback callback, Continuation<? super LoadCountriesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.repository = countryRepository;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadCountriesCoroutine(repository, callback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((LoadCountriesCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {


        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;


        switch (state) {
            case 0:
                ResultKt.throwOnFailure($result);
                String jsonStr;
                // The a8f.Fv call runs while holding a lock on the key string; the same key also
                // forms the end of the path.
                synchronized (AppHelper.removeMarkers("pho(ne_)are*a")) {
                    jsonStr = a8f.Fv(GameCenterConfig.getInfoPath() + AppHelper.removeMarkers("pho(ne_)are*a"));
                }
                // Empty text returns without calling the callback, so the caller sees no result at
                // all.
                if (jsonStr.length() == 0) {
                    return Unit.INSTANCE;
                }
                try {
                    ArrayList<Country> fromJsonArray = JsonUtils.fromJsonArray(Country.class, jsonStr);
                    // Deliver the parsed list on the main dispatcher.
                    DefaultScheduler dispatcherType = DefaultScheduler.INSTANCE;
                    // MainDispatcherLoader.dispatcher is the dispatcher behind Dispatchers.Main,
                    // so onLoaded runs on the main thread.
                    MainCoroutineDispatcher coroutineContextHolder = MainDispatcherLoader.dispatcher;
                    NotifyCountriesCoroutine countriesCoroutine = new NotifyCountriesCoroutine(repository, callback, fromJsonArray, null);
                    // Set before suspending, so that the resumed call takes case 1.
                    state = 1;

                    if (BuildersKt.withContext(coroutineContextHolder, countriesCoroutine, this) == coroutinesingletons) {
                        return coroutinesingletons;
                    }
                } catch (Exception e) {
                    // Parse errors and errors from a delivery that finished without suspending are
                    // logged, and the coroutine then completes normally.
                    Logs.logThrowable(e);
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    // Resumed after delivery on the main dispatcher. A callback failure is
                    // rethrown here and then logged rather than propagated.
                    ResultKt.throwOnFailure($result);
                } catch (Exception e) {
                    Logs.logThrowable(e);
                }

                return Unit.INSTANCE;
        }

        // Reached only for a label other than 0 or 1.
        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));

    }
}
