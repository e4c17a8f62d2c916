/*
 * Presenter-side contract held by a CountryView; CallbackDispatcher.onSelected calls setCountry
 * when a country is picked.
 */
package app.login5;

import com.alnera.video.vibe.lib_commons.model.Country;

import lifecycle.Destroyable;

public interface CountrySelectListener extends Destroyable<CountryView> {
    void setCountry(Country country);
    void updateCountryCode(String str);

    void requestCode(String countryCode, String phone, boolean hasSign);

    boolean validatePhone(String phone);
}
