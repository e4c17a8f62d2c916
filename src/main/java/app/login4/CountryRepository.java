/*
 * Country/region entry point. loadCountries launches LoadCountriesCoroutine in GlobalScope with
 * default start, so the work is not tied to any caller's lifecycle. Results arrive only through
 * CountriesCallback.
 */
package app.login4;

import com.alnera.video.vibe.lib_commons.model.Country;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import java.util.List;

/**
 * Country/region code data repository.
 */
public final class CountryRepository {

    public static final void loadCountries(CountryRepository liveCountryCode, CountriesCallback callback) {
        // Returns at once. The callback fires later, or not at all if the stored text is empty or
        // fails to parse.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCountriesCoroutine(liveCountryCode, callback, null));
    }

    /**
     * Country/region information callback interface.
     */
    public interface CountriesCallback {

        /**
         * Called when country/region data is loaded.
         */
        void onLoaded(List<Country> countries);

    }

}
