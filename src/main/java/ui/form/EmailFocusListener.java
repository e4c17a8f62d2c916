/*
 * Validates the email field of KycCancelActivity when it loses focus. The trimmed text gets an
 * error only when it is non-empty and fails Patterns.EMAIL_ADDRESS; otherwise the error is
 * cleared.
 */
package ui.form;

import app.kyc2.KycCancelActivity;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.text.StringsKt;

import app.util6.Logger;

public final class EmailFocusListener implements View.OnFocusChangeListener {

	public final KycCancelActivity controller;

	public EmailFocusListener(KycCancelActivity controller) {
		this.controller = controller;
	}

	@Override
	public final void onFocusChange(View v, boolean focused) {
		if (!focused) {
			KycCancelActivity activity = controller;
			TextInputLayout layout = activity.emailLayout;
			EditText et;
			Editable text = (layout == null || (et = layout.getEditText()) == null)
					? null
					: et.getText();
			String trimmed = StringsKt.trim(String.valueOf(text)).toString();
			// An empty field clears the error rather than flagging it, so leaving the field blank
			// is not reported as invalid here.
			if (trimmed.length() == 0) {
				activity.showEmailError(false);
			} else if (!Patterns.EMAIL_ADDRESS.matcher(trimmed).matches()) {
				activity.showEmailError(true);
			} else {
				activity.showEmailError(false);
			}
		} else {
			logging.Logger.LogTag logger = KycCancelActivity.logger;
		}
	}
}
