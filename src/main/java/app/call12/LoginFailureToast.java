/*
 * Builds a Runnable that, when run, reads a string resource fixed at construction, shows it as a
 * short toast and then asks SessionManager to request a login with a fixed reason string.
 */
package app.call12;

import app.session2.SessionManager;

import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;

import app.text.AppHelper;

import com.alnera.video.vibe.R;

// Shows the login failure toast and requests a new login
public final class LoginFailureToast extends Object implements Runnable {
    public final int messageResId;

    public LoginFailureToast() {
        this.messageResId = R.string.f5o;
    }

    @Override
    public final void run() {
        String message = ResourceUtils.getString3(messageResId);
        ToastUtils.showShortToast(message);
        String reason = AppHelper.removeMarkers("nim(_lo)gin*_fa+il");
        SessionManager.requestLogin(SessionManager.INSTANCE, reason);
    }
}
