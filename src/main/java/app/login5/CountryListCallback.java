/*
 * Forwards the country list loaded by CountryRepository to the presenter's current CountryView
 * through showCountries.
 */
package app.login5;

import com.alnera.video.vibe.lib_commons.model.Country;

import java.util.List;

import app.login4.CountryRepository;

public final class CountryListCallback implements CountryRepository.CountriesCallback {
    public final LoginPresenter presenter;

    public CountryListCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override // app.login4.CountryRepository.CountriesCallback
    public final void onLoaded(List<Country> countries) {
        LoginPresenter presenter = this.presenter;
        // Null or empty lists return without touching the view, and a null getView result also
        // drops the list.
        if (countries == null || countries.isEmpty()) {
            return;
        }
        CountryView view = (CountryView) presenter.getView();
        if (view != null) {
            view.showCountries(countries);
        }
    }
}
