/*
 * Reacts to each edit of the verification code field: at exactly four characters the submit button
 * gets its active look and the trimmed code goes to the presenter's showError, while any other
 * length, including more than four, gets the inactive look. The look depends on ViewTypeChecker:
 * debug mode swaps background and text color, the enabled or matchesAny(41, 56) case changes
 * alpha, and the fallback changes the background, plus the text color when inactive. Each edit
 * ends with requestCode on the activity.
 */
package app.core3;

import android.text.Editable;

import app.login.verify.VerifyCodeActivity;

import com.alnera.video.vibe.R;

import app.smslogin.LoginView;
import app.text.AppHelper;
import textwatch.SimpleTextWatcher;
import app.audio2.ViewTypeChecker;

public final class CodeTextWatcher extends SimpleTextWatcher {
    public final VerifyCodeActivity holder;

    public CodeTextWatcher(VerifyCodeActivity verifyCodeActivity) {
        this.holder = verifyCodeActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Length is taken from the untrimmed text, so spaces count toward the four, while the
        // trimmed text is what reaches the presenter.
        int length = this.holder.codeInput.getTextStr().length();
        ViewTypeChecker checker = ViewTypeChecker.INSTANCE;
        if (length == 4) {
            if (checker.isDebug()) {
                this.holder.submitButton.setTextColor(this.holder.getResources().getColor(R.color.cuk, null));
                this.holder.submitButton.setBackgroundResource(R.drawable.jv9);
            } else if (checker.isEnabled() || ViewTypeChecker.matchesAny(41, 56)) {
                this.holder.hintView.setAlpha(1.0f);
                this.holder.submitButton.setAlpha(1.0f);
            } else {
                this.holder.submitButton.setBackgroundResource(R.drawable.jy2);
            }
            // A null presenter skips the call; the button styling above has already been applied.
            LoginView presenter = this.holder.presenter;
            if (presenter != null) {
                presenter.showError(this.holder.codeInput.getTextStr().trim());
            }
        } else if (checker.isDebug()) {
            this.holder.submitButton.setBackgroundResource(R.drawable.jv_);
            this.holder.submitButton.setTextColor(this.holder.getResources().getColor(R.color.cj_, null));
        } else if (checker.isEnabled() || ViewTypeChecker.matchesAny(41, 56)) {
            this.holder.hintView.setAlpha(0.5f);
            this.holder.submitButton.setAlpha(0.2f);
        } else {
            this.holder.submitButton.setBackgroundResource(R.drawable.jws);
            // Uses the one-argument getColor, unlike the other branches, which pass a null theme.
            this.holder.submitButton.setTextColor(this.holder.getResources().getColor(R.color.asf));
        }
        this.holder.requestCode(AppHelper.removeMarkers(""));
    }
}
