/*
 * Loads the country list from the app config endpoint, with CountryRepository.loadCountries as the
 * fallback. It calls ConfigApi.getAppConfig once and suspends. If the response succeeds and
 * carries a lazy-load national-code section, that list goes to the callback. Its JSON, when
 * non-empty, is then posted to HandlerManager as a StringActionTask. A failed status, a missing
 * section or any Exception calls loadCountries instead, which launches LoadCountriesCoroutine.
 */
package app.login4;

import android.text.TextUtils;

import com.alnera.video.vibe.lib_commons.model.AppConfigModel;
import com.alnera.video.vibe.lib_commons.model.Country;
import com.alnera.video.vibe.lib_commons.model.LazyLoad;
import com.alnera.video.vibe.lib_commons.model.NationalCode;

import app.api3.ConfigApi;
import app.device5.JsonUtils;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.tasks.StringActionTask;
import app.text.AppHelper;
import app.threading2.HandlerManager;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

/**
 * Load country/region code data.
 * <p>
 * Falls back to {@link CountryRepository#loadCountries} when the config request fails or has no country data.
 */
public final class HostBonus extends SuspendLambda implements Function2<Object, Object, Object> {


    /**
     * State-machine label: 0 before the config call, 1 after suspending on it.
     */
    public int state;
    public final CountryRepository repository;
    public final CountryRepository.CountriesCallback callback;

    public HostBonus(CountryRepository countryRepository, CountryRepository.CountriesCallback callback, Continuation<? super HostBonus> completion) {
        super(2, (Continuation) completion);
        this.repository = countryRepository;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Fresh instance per start with the same repository and callback, so the label begins at
        // 0.
        return (Continuation<Unit>) (Continuation) new HostBonus(repository, callback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((HostBonus) (Object) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {


        CoroutineSingletons coroutinesingletons;
        coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        int state = this.state;
        CountryRepository.CountriesCallback callback = this.callback;
        CountryRepository repository = this.repository;

        done: {
            Throwable exception;
            failed: {
                if (state != 0) {
                    if (state != 1) {
                        // An unknown state throws, with a message passed through removeMarkers.
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        // Resumed with the config response. If it carries a failure, the failure
                        // is rethrown into the fallback path.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure($result);
                    try {

                        ConfigApi $this$appConfig = ServiceFactory.getService(ConfigApi.class, true, true);

                        // The label is set before suspending, so the resumed call reads the
                        // response instead of repeating the request.
                        this.state = 1;
                        $result = $this$appConfig.getAppConfig(AppHelper.removeMarkers("log(in"), this);
                        if ($result == coroutinesingletons) {
                            return coroutinesingletons;
                        }
                    } catch (Exception e) {
                        exception = e;
                        break failed;
                    }
                }
                try {
                    BaseResponse response = (BaseResponse) $result;

                    if (response.isSuccess()) {
                        AppConfigModel data = (AppConfigModel) response.getData();
                        // A missing lazy-load or national-code section is handled like a failed
                        // request and uses the fallback.
                        LazyLoad lazyLoad = data.getLazyLoad();

                        if (lazyLoad == null) {
                            CountryRepository.loadCountries(repository, callback);
                            return Unit.INSTANCE;
                        }
                        NationalCode nationalCode = lazyLoad.getNationalCode();

                        if (nationalCode == null) {
                            CountryRepository.loadCountries(repository, callback);
                            return Unit.INSTANCE;
                        }
                        List<Country> nationalCodeItemList = nationalCode.getCountries();

                        // getClass() throws NullPointerException on a null repository before
                        // delivery. That exception is caught below and leads to the fallback.
                        repository.getClass();
                        // A null callback is allowed: delivery is skipped, but the list is still
                        // serialized and posted.
                        if (callback != null) {
                            callback.onLoaded(nationalCodeItemList);
                        }

                        String json = JsonUtils.toJson(nationalCodeItemList);
                        // An empty serialization result skips the post.
                        if (TextUtils.isEmpty(json)) {
                            break done;
                        }
                        HandlerManager.INSTANCE.post(new StringActionTask(json, 1), 1);
                        break done;
                    }
                    CountryRepository.loadCountries(repository, callback);
                    break done;
                } catch (Exception e) {
                    exception = e;
                }
            }
            // Prints the stack trace, then loads through the fallback so the caller can still
            // receive a list.
            exception.printStackTrace();
            CountryRepository.loadCountries(repository, callback);
        }
        return Unit.INSTANCE;
    }
}
