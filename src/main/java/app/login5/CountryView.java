/*
 * View contract driven by the login flow: CheckVerifyCoroutine calls onVerifySuccess or
 * onSendVerify with the same five values, and CountryListCallback passes only non-empty lists to
 * showCountries.
 */
package app.login5;

import com.alnera.ext.model.ThirdInfo;
import com.alnera.video.vibe.lib_commons.model.Country;

import java.util.List;

import lifecycle.Holder;

public interface CountryView extends Holder<CountrySelectListener> {
    void showLoading();

    void onSendVerify(String code, String phone, String verify, String sign, String other);

    void onVerifySuccess(String code, String phone, String verify, String sign, String other);

    void onLoginSuccess();

    void showError(String msg);

    void showCountries(List<Country> countries);

    void onThirdLogin(int platform, ThirdInfo info);
}
