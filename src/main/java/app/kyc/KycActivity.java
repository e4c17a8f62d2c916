/*
 * Collects two text inputs, one of which must be a well-formed e-mail address, and enables submit
 * only while both trimmed values are non-empty and the address matches Patterns.EMAIL_ADDRESS. A
 * single TextWatcher is attached to both fields, so an edit in either one re-checks both values.
 * An edit made while the e-mail field has focus also clears that field's error. Submit clicks, the
 * close button and e-mail focus changes go to separate listener objects built with this activity.
 * Before closing, a back press logs a cancellation event for the held PayTask's order.
 */
package app.kyc;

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

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.util.PayUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.alnera.video.vibe.R;

import ui.focus.FocusChangeListener;
import app.lifecycle4.PayCommand;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.PayTask;
import app.support.ConfigHolder;
import app.support.Logger;
import app.text.AppHelper;
import app.ui11.DialogClickHandler;
import analytics2.EventLogger;
import app.strings.StringUtils2;
import ui.click.ClickActionListener;

/**
 * Screen with a text field and an e-mail field. The back press reports failure through the manager of
 * the PayTask held in ConfigHolder.config, and onDestroy clears that holder once the screen finishes.
 */
public final class KycActivity extends AppCompatActivity {
    public static final Logger.LogTag tag = new Logger.LogTag(AppHelper.removeMarkers("KYC(Act)ivi*ty"));
    /**
     * Assigned in onCreate from findViewById, which returns null for an id missing from the
     * layout; that is why every use in the watcher and in showEmailError checks these fields
     * first.
     */
    public Button submitButton;
    public TextInputLayout inputLayout;
    public TextInputLayout emailLayout;

    /**
     * One instance serves both fields and always re-reads both texts, so the result does not
     * depend on which field changed.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            KycActivity kycActivity = KycActivity.this;
            TextInputLayout textInputLayout = kycActivity.inputLayout;
            EditText inputEditText;
            Editable inputText;
            if (textInputLayout != null && (inputEditText = textInputLayout.getEditText()) != null) {
                inputText = inputEditText.getText();
            } else {
                inputText = null;
            }
            String trim = StringUtils2.trim(String.valueOf(inputText)).toString();
            TextInputLayout textInputLayout2 = kycActivity.emailLayout;
            Editable emailText = null;
            if (textInputLayout2 != null) {
                EditText emailEditText = textInputLayout2.getEditText();
                if (emailEditText != null) {
                    emailText = emailEditText.getText();
                }
            }
            String trim2 = StringUtils2.trim(String.valueOf(emailText)).toString();
            Button button = kycActivity.submitButton;
            if (button != null) {
                // Submit needs both fields filled and a valid e-mail address
                button.setEnabled(trim.length() > 0 && trim2.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(trim2).matches());
            }
            // The error is cleared only when the focused view has the e-mail EditText's id. Typing
            // in the e-mail field removes a shown error, and edits in the other field leave it in
            // place.
            View currentFocus = KycActivity.this.getCurrentFocus();
            if (currentFocus != null) {
                KycActivity kycActivity2 = KycActivity.this;
                TextInputLayout textInputLayout3 = kycActivity2.emailLayout;
                if (textInputLayout3 != null) {
                    EditText focusedEditText = textInputLayout3.getEditText();
                    if (focusedEditText != null && currentFocus.getId() == focusedEditText.getId()) {
                        kycActivity2.showEmailError(false);
                    }
                }
            }
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Focus handling for the e-mail field and click handling for submit are delegated to these
     * objects, each given this activity; onCreate registers them once the views are found.
     */
    public final FocusChangeListener focusListener = new FocusChangeListener(this);
    public final DialogClickHandler clickListener = new DialogClickHandler(this, 2);

    /**
     * With true, shows the R.string.f34 text as the e-mail field's error. With false, disables the
     * error, which in TextInputLayout also removes its text. Nothing happens when emailLayout is
     * null.
     */
    public final void showEmailError(boolean z) {
        if (z) {
            TextInputLayout textInputLayout2 = this.emailLayout;
            if (textInputLayout2 != null) {
                textInputLayout2.setErrorEnabled(true);
                textInputLayout2.setError(textInputLayout2.getResources().getString(R.string.f34));
                return;
            }
            return;
        }
        TextInputLayout textInputLayout3 = this.emailLayout;
        if (textInputLayout3 != null) {
            textInputLayout3.setErrorEnabled(false);
        }
    }

    @Override
    public final void onBackPressed() {
        ConfigHolder configHolder = ConfigHolder.INSTANCE;
        PayCommand payCommand = configHolder.config;
        // Runs only while ConfigHolder holds a command. The held command must be a PayTask,
        // because it is cast without a check.
        if (payCommand != null) {
            PayTask payTask = (PayTask) payCommand;
            Context applicationContext = PaySdk.getApplication().getApplicationContext();
            Logger.LogTag logTag = PayUtils.logTag;
            PayOrder payOrder = payTask.order;
            // Without an order or an application context the analytics event is skipped, but the
            // debug log and showError below still run.
            if (payOrder != null && applicationContext != null) {
                String phoneNumber = payOrder.getPhoneNumber();
                // An empty or null phone number is replaced before it is logged.
                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = AppHelper.removeMarkers("");
                }
                // Each value comes from an order getter or from the task's orderKey and follows a
                // marked key string; getUid() is passed twice, once right after the event name.
                EventLogger.getInstance().log2(applicationContext,
                        AppHelper.removeMarkers("kyc(_ca)nce*l"), payOrder.getUid(),
                        AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(),
                        AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(),
                        AppHelper.removeMarkers("uid"), payOrder.getUid(),
                        AppHelper.removeMarkers("amo(unt"), payOrder.getPayAmount(),
                        AppHelper.removeMarkers("uni(t"), payOrder.getUnit(),
                        AppHelper.removeMarkers("pho(ne"), phoneNumber,
                        AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder.getCallbackUrl(),
                        AppHelper.removeMarkers("pay(_ch)ann*el"), payTask.orderKey,
                        AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder.getChannelId(),
                        AppHelper.removeMarkers("ord(er_)nam*e"), payOrder.getOrderName(),
                        AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                        AppHelper.removeMarkers("pay(_sd)k"));
            }
            Logger.logDebug(PayManager.logger, AppHelper.removeMarkers("can(cel) KY*C i+npu,t"));
            String removeMarkers = AppHelper.removeMarkers("do (not) fi*nis+h K,YC!");
            // The failure is reported (logged, and toasted where PayManager shows toasts) before
            // super.onBackPressed() closes the screen. With no held config, back just closes.
            payTask.manager.showError(removeMarkers);
        }
        // Runs in both cases, so back always closes the screen.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.d21);
        TextView textView = (TextView) findViewById(R.id.g2k);
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.n07);
        textView.setText(R.string.isk);
        appCompatImageButton.setOnClickListener(new ClickActionListener(this, 2));
        this.inputLayout = (TextInputLayout) findViewById(R.id.ob_);
        this.emailLayout = (TextInputLayout) findViewById(R.id.n7w);
        this.submitButton = (Button) findViewById(R.id.ov9);
        TextInputLayout textInputLayout = this.inputLayout;
        // Holds the e-mail EditText, so the focus listener is set only when both the layout and
        // its EditText exist.
        View view = null;
        if (textInputLayout != null) {
            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(this.textWatcher);
            }
        }
        TextInputLayout textInputLayout2 = this.emailLayout;
        if (textInputLayout2 != null) {
            EditText editText2 = textInputLayout2.getEditText();
            if (editText2 != null) {
                editText2.addTextChangedListener(this.textWatcher);
            }
        }
        TextInputLayout textInputLayout3 = this.emailLayout;
        if (textInputLayout3 != null) {
            view = textInputLayout3.getEditText();
        }
        if (view != null) {
            view.setOnFocusChangeListener(this.focusListener);
        }
        // The watcher runs only on edits, so until the first edit the button keeps whatever
        // enabled state the layout gives it.
        Button button = this.submitButton;
        if (button != null) {
            button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onDestroy() {
        ConfigHolder configHolder = ConfigHolder.INSTANCE;
        // Cleared when the screen finishes, whether or not the task's callback ran, so a later
        // screen never reports against this task. A recreated screen keeps it.
        if (isFinishing()) {
            configHolder.config = null;
        }
        super.onDestroy();
    }
}
