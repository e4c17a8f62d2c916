/*
 * Declares the view side of the SMS login screen, paired with LoginPresenter, for activity
 * results, loading, verification and errors.
 */
package app.smslogin;

import android.content.Intent;

import lifecycle.Destroyable;

public interface LoginView extends Destroyable<LoginPresenter> {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void showLoading();

    void showVerification(String phone, String scene, String code, String email, String facebookId, boolean enabled);

    void showError(String message);
}
