/*
 * Declares the presenter side of the SMS login screen, held against a LoginView.
 */
package app.smslogin;

import lifecycle.Holder;

public interface LoginPresenter extends Holder<LoginView> {

    void onCountdownFinished();

    void requestCode(String phone);

    void submitCode(String code);

    void reset();

    void setCountdown(int seconds);

    void cancelCountdown();
}
