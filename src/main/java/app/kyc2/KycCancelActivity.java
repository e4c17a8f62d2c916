/*
 * Runs a form that takes a name and an email and enables its submit button only while both trimmed
 * fields are non-empty and the email matches the platform email pattern. One TextWatcher is
 * attached to both fields and recomputes that state on every edit. The same watcher also clears
 * the email error while the email field has focus. Pressing back, when the shared AppHolder has a
 * sink, logs an event with the order's details and shows an error through TransactionManager
 * before the screen closes, and onDestroy drops that sink once the screen is finishing.
 */
package app.kyc2;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputLayout;
import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranOdr;

import app.strings.StringUtils2;

import app.payment.report.ConfigKeys;
import app.payment.report.PayReporter;

import app.session4.TranConfigArgs;
import app.util6.AppHolder;
import logging.Logger;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import analytics2.EventLogger;
import app.ui9.ActionClickListener;
import app.ui9.FormClickListener;
import ui.form.EmailFocusListener;

public final class KycCancelActivity extends AppCompatActivity
{
	public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("KYC(Act)ivi*ty"));

	/**
	 * These three views are set in onCreate and are null before that, so every reader below checks
	 * them for null.
	 */
	public TextInputLayout nameLayout;
	public TextInputLayout emailLayout;
	public Button submitButton;

	/**
	 * One instance serves both fields, so an edit in either one re-reads both current texts
	 * instead of relying on the changed sequence s.
	 */
	public final TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}


		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			Editable tmpEdit = null;
			final TextInputLayout nameTi = nameLayout;
			if (nameTi != null)
			{
				final EditText nameEdit = nameTi.getEditText();
				if (nameEdit != null)
				{
					tmpEdit = nameEdit.getText();
				}
			}

			String nameStr = StringUtils2.trim(String.valueOf(tmpEdit)).toString();

			// Reset so that a missing email field cannot reuse the name text read above.
			tmpEdit = null;
			final TextInputLayout emailTi = emailLayout;
			if (emailTi != null)
			{
				final EditText emailEdit = emailTi.getEditText();
				if (emailEdit != null)
				{
					tmpEdit = emailEdit.getText();
				}
			}

			String emailStr = StringUtils2.trim(String.valueOf(tmpEdit)).toString();

			final View buttonView = submitButton;
			if (buttonView != null)
			{
				buttonView.setEnabled(nameStr.length() > 0 && emailStr.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(emailStr).matches());
			}

			// typing in the focused email field clears its error
			final View curView = getCurrentFocus();
			if (curView != null)
			{
				// Ids are compared, so the error is cleared only when the focused view's id equals
				// the email EditText's id.
				final int focusedId = curView.getId();
				final TextInputLayout focusTi = emailLayout;
				if (focusTi != null)
				{
					final View focusEdit = focusTi.getEditText();
					if (focusEdit != null && focusedId == focusEdit.getId())
					{
						showEmailError(false);
					}
				}
			}
		}


		@Override
		public void afterTextChanged(Editable s)
		{
		}
	};

	/**
	 * Attached only to the email EditText in onCreate.
	 */
	public final EmailFocusListener focusChangeListener = new EmailFocusListener(this);
	// the index selects which action the shared listener runs
	public final FormClickListener submitClickListener = new FormClickListener(this, 2);


	@Override
	public final void onBackPressed()
	{
		// With no sink, back only closes the screen: nothing is tracked and no error is
		// shown.
		final TranConfigArgs arg = AppHolder.INSTANCE.sink;
		if (arg != null)
		{
			final Context ctx = PaySdk.application.getApplicationContext();
			final app.util6.Logger.LogTag reporterTag = PayReporter.logger;
			final TranOdr odr = arg.order;
			// The event is logged only when both the order and the context exist; the debug log
			// and the error below run either way.
			if (odr != null && ctx != null)
			{
				final String phoneNumber = odr.getPhoneNumber();
				// An empty or null phone number is replaced before it goes into the event.
				final String phone = TextUtils.isEmpty(phoneNumber) ? AppHelper.removeMarkers("") : phoneNumber;
				EventLogger.getInstance().log2(ctx, AppHelper.removeMarkers("kyc(_ca)nce*l"), odr.getUid(),
						ConfigKeys.MID, odr.getMid(),
						ConfigKeys.ORDER_ID, odr.getmOdrId(),
						AppHelper.removeMarkers("uid"), odr.getUid(),
						AppHelper.removeMarkers("amo(unt"), odr.getTranAmt(),
						AppHelper.removeMarkers("uni(t"), odr.getUnit(),
						AppHelper.removeMarkers("pho(ne"), phone,
						AppHelper.removeMarkers("cal(lba)ck_*url"), odr.getCallbackUrl(),
						AppHelper.removeMarkers("pay(_ch)ann*el"), arg.channel,
						AppHelper.removeMarkers("cha(nne)l_i*d"), odr.getChannelId(),
						ConfigKeys.ORDER_NAME, odr.getOdrName(),
						ConfigKeys.EXTRA_KEY, ConfigKeys.EXTRA_VALUE);
			}

			Logger.d(TransactionManager.TAG, AppHelper.removeMarkers("can(cel) KY*C i+npu,t"));
			final String message = AppHelper.removeMarkers("do (not) fi*nis+h K,YC!");
			// The error is shown before super.onBackPressed, so before the activity starts
			// finishing.
			TransactionManager.showError(message);
		}

		// Reached on every path, so back always closes the screen whether or not a sink was
		// present.
		super.onBackPressed();
	}


	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kyc);

		final TextView titleTv = (TextView) findViewById(R.id.title_text);
		final View backBtn = (AppCompatImageButton) findViewById(R.id.back_button);

		titleTv.setText(R.string.kyc_title);
		backBtn.setOnClickListener(new ActionClickListener(this, 2));

		// These are assigned before the listeners are added, because the watcher reads the fields
		// on its first call.
		nameLayout = (TextInputLayout) findViewById(R.id.name_layout);
		emailLayout = (TextInputLayout) findViewById(R.id.email_layout);
		submitButton = (Button) findViewById(R.id.submit_button);

		final TextInputLayout nameTi = nameLayout;
		if (nameTi != null)
		{
			final EditText edit = nameTi.getEditText();
			if (edit != null)
			{
				edit.addTextChangedListener(textWatcher);
			}
		}

		final TextInputLayout emailTi = emailLayout;
		if (emailTi != null)
		{
			final EditText edit = emailTi.getEditText();
			if (edit != null)
			{
				edit.addTextChangedListener(textWatcher);
			}
		}

		// Only the email field gets the focus listener; the name field has just the watcher.
		View emailEdit = (emailLayout == null ? null : emailLayout.getEditText());
		if (emailEdit != null)
		{
			emailEdit.setOnFocusChangeListener(focusChangeListener);
		}

		final View button = submitButton;
		if (button != null)
		{
			button.setOnClickListener(submitClickListener);
		}
	}


	@Override
	public final void onDestroy()
	{
		// The sink is cleared when this screen finishes, so a later onBackPressed sees null unless
		// it is set again. A recreated screen keeps it.
		if (isFinishing())
		{
			AppHolder.INSTANCE.sink = null;
		}
		super.onDestroy();
	}


	/**
	 * Passing true enables the layout's error state and sets the email_error text. Passing false
	 * disables the error state, which hides any message shown.
	 */
	public final void showEmailError(boolean emailError)
	{
		if (emailError)
		{
			final TextInputLayout ti = emailLayout;
			if (ti != null)
			{
				ti.setErrorEnabled(true);
				ti.setError(ti.getResources().getString(R.string.email_error));
			}

		}
		else
		{
			final TextInputLayout ti = emailLayout;
			if (ti != null)
			{
				ti.setErrorEnabled(false);
			}
		}
	}
}
