/*
 * On every edit, re-validates the trimmed phone number with the country presenter and restyles the
 * next button in one of three modes. Cached mode swaps text color and background, enabled mode
 * also dims the agreement text, and the fallback changes only the button alpha. It then shows or
 * hides the clear button and clears the error.
 */
package app.login;

import app.audio2.ViewTypeChecker;
import app.login.phone.PhoneLoginActivity;
import app.text.StringDecoder;
import textwatch.SimpleTextWatcher;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.alnera.video.vibe.R;

public final class SearchTextWatcher extends SimpleTextWatcher {
    public final PhoneLoginActivity fragment;

    public SearchTextWatcher(PhoneLoginActivity phoneLoginActivity) {
        this.fragment = phoneLoginActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text is read from the phone input field rather than from the Editable passed in, and
        // surrounding spaces are ignored, so "  " counts as empty.
        String trim = this.fragment.phoneInput.getText().toString().trim();
        // isCached is checked before isEnabled, so cached mode wins when both hold; e.g. a valid
        // number in enabled mode sets both alphas to 1.0, while an invalid one sets 0.5 and 0.2.
        if (this.fragment.countryPresenter.validatePhone(trim)) {
            if (ViewTypeChecker.INSTANCE.isCached()) {
                this.fragment.nextButton.setTextColor(this.fragment.getResources().getColor(R.color.cuk, null));
                this.fragment.nextButton.setBackgroundResource(R.drawable.jv9);
            } else if (ViewTypeChecker.INSTANCE.isEnabled()) {
                this.fragment.agreementText.setAlpha(1.0f);
                this.fragment.nextButton.setAlpha(1.0f);
            } else {
                this.fragment.nextButton.setAlpha(1.0f);
            }
        } else if (ViewTypeChecker.INSTANCE.isCached()) {
            this.fragment.nextButton.setTextColor(this.fragment.getResources().getColor(R.color.cj_, null));
            this.fragment.nextButton.setBackgroundResource(R.drawable.jv_);
        } else if (ViewTypeChecker.INSTANCE.isEnabled()) {
            this.fragment.agreementText.setAlpha(0.5f);
            this.fragment.nextButton.setAlpha(0.2f);
        } else {
            // In the fallback mode an invalid number dims only the next button, to 0.3.
            this.fragment.nextButton.setAlpha(0.3f);
        }
        // INVISIBLE keeps the clear button's space in the layout.
        if (!TextUtils.isEmpty(trim)) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.clearButton.setVisibility(View.INVISIBLE);
        }
        // The error is cleared on every edit, for valid input as well as invalid input.
        this.fragment.showError(StringDecoder.removeMarkers(""));
    }
}
