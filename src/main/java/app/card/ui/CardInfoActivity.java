/*
 * Collects a payment card's number, holder name, expiry and CVV, and passes user actions to a
 * CardView2 presenter, which is a CardPresenter built here when none was set. onCreate looks up
 * the views and wires one shared text watcher and one shared focus listener to the fields. It then
 * hands the launching intent to the presenter and starts its verify flow. Every edit re-sends all
 * five values to updateSubmitState and refreshes the focused field's error view, and leaving a
 * field runs the full validity check. The pay button submits the values, cancel asks the presenter
 * to delete the card, and teardown detaches the presenter and notifies the binder.
 */
package app.card.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.base.BaseActivity;
import app.lazy.MediaUtils;
import app.request2.CardUtils;
import cardui.CardPresenter;
import cardui.CardView2;
import cardui.Host;
import app.pay.binding.ControllerHolder;
import app.pay.binding.ViewCallback;
import com.renvero.yapsdk.yap.widget.CardExpiryEditView;
import com.renvero.yapsdk.yap.widget.CardNumberEditView;

public class CardInfoActivity extends BaseActivity implements View.OnClickListener, Host, ControllerHolder<ViewCallback> {
    public Button payButton;
    public Button cancelButton;
    public CardNumberEditView cardNumberView;
    public EditText nameEdit;
    public CardExpiryEditView expiryView;
    public EditText cvvEdit;
    public TextView cardNumberError;
    public TextView expiryError;
    public TextView cvvError;
    public CardView2 presenter;
    /** The page's ViewCallback presenter (app.pay.binding.ViewBinder installs itself), or null. */
    public ViewCallback binder;

    /**
     * Stores the callback given through ControllerHolder; onDestroy is its only reader here,
     * calling its onDestroy when it is non-null.
     */
    public final void setPresenter(ViewCallback binder) {
        this.binder = binder;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.s8v;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cardNumberView = findViewById(R.id.nox);
        nameEdit = findViewById(R.id.now);
        expiryView = findViewById(R.id.noe);
        cvvEdit = findViewById(R.id.noj);
        payButton = findViewById(R.id.n14);
        cancelButton = findViewById(R.id.n1_);
        cardNumberError = findViewById(R.id.gap);
        expiryError = findViewById(R.id.ga7);
        cvvError = findViewById(R.id.gab);

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // textWatcher and focusListener are field initializers, so they already exist when
        // onCreate registers them; the name field gets the watcher but not the focus listener, so
        // it is never checked on focus loss.
        cardNumberView.addTextChangedListener(textWatcher);
        nameEdit.addTextChangedListener(textWatcher);
        expiryView.addTextChangedListener(textWatcher);
        cvvEdit.addTextChangedListener(textWatcher);

        cardNumberView.setOnFocusChangeListener(focusListener);
        expiryView.setOnFocusChangeListener(focusListener);
        cvvEdit.setOnFocusChangeListener(focusListener);

        // A presenter assigned before onCreate is kept; otherwise this activity is passed for both
        // constructor arguments.
        if (presenter == null) {
            presenter = new CardPresenter(this,this);
        }

        // loadIntent runs before startVerifyFlow, so the flow starts with whatever the presenter
        // read from the intent.
        presenter.loadIntent(getIntent());

        if (presenter != null) {
            presenter.startVerifyFlow();
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        if (presenter != null) {
            // The SMS flow is started after the default back handling, which normally finishes the
            // activity.
            presenter.startSmsFlow();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.n14) {
            // Taps that MediaUtils reports as double clicks are ignored.
            if (!MediaUtils.isDoubleClick()) {


                String name = nameEdit.getText().toString().trim();
                // Name and CVV are trimmed here, the card number comes from getTextTrim, and the
                // expiry is split into year and month before submitCard sees them.
                String cardNumber = cardNumberView.getTextTrim();
                String year = expiryView.getYear();
                String month = expiryView.getMonth();
                String cvv = cvvEdit.getText().toString().trim();

                if (presenter != null)
                    presenter.submitCard(name, cardNumber, year, month, cvv);

            }
        } else if (id == R.id.n1_) {

            if (!MediaUtils.isDoubleClick()) {
                if (presenter != null) {
                    presenter.deleteCard();
                }
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (binder != null) {
            binder.onDestroy();
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whichever field changed, all five values are re-read so the presenter judges the
            // submit state on the whole form.
            String name = nameEdit.getText().toString().trim();
            String cardNumber = cardNumberView.getTextTrim();
            String year = expiryView.getYear();
            String month = expiryView.getMonth();
            String cvv = cvvEdit.getText().toString().trim();
            if (presenter != null)
                presenter.updateSubmitState(name, cardNumber, year, month, cvv);

            // Only the focused field's error view is refreshed through showInvalid; typing into
            // the name field matches no branch.
            View current = getCurrentFocus();
            if (current != null) {
                int i = current.getId();
                if (i == R.id.nox) {
                    CardUtils.showInvalid(cardNumberView, cardNumberError, R.string.img);
                } else if (i == R.id.noe) {
                    CardUtils.showInvalid(expiryView, expiryError, R.string.iml);
                } else if (i == R.id.noj) {
                    CardUtils.showInvalid(cvvEdit, cvvError, R.string.im9);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Validation runs only when a field loses focus, passing the field, its text, its
            // error view, two message strings and the computed validity to validateField.
            if (!hasFocus) {
                int i = v.getId();
                if (i == R.id.nox) {
                    String cardNumber = cardNumberView.getTextTrim();
                    CardUtils.validateField(cardNumberView, cardNumber, cardNumberError, R.string.img, R.string.imh, CardUtils.isValidCardNumber(cardNumber));
                } else if (i == R.id.noe) {
                    String month = expiryView.getMonth();
                    String year = expiryView.getYear();
                    // The expiry field shows getTextInterval as its text, while validity is
                    // computed from the separate month and year.
                    CardUtils.validateField(expiryView, expiryView.getTextInterval(), expiryError, R.string.iml, R.string.imd, CardUtils.isValidExpiry(month, year));
                } else if (i == R.id.noj) {
                    String cvv = cvvEdit.getText().toString().trim();
                    CardUtils.validateField(cvvEdit, cvv, cvvError, R.string.im9, R.string.imc, CardUtils.isValidCvv(cvv));
                }
            }
        }
    };
}
