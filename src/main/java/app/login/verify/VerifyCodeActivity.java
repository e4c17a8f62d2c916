/*
 * Code-entry screen that PhoneLoginActivity opens through start(). It implements LoginPresenter
 * itself, so the SmsVerifyPresenter it creates drives it directly: setCountdown and
 * onCountdownFinished update the resend label, requestCode shows a message, submitCode fills the
 * code field, cancelCountdown clears it and reset ends the whole login flow. onPreCreate joins the
 * LoginActivities stack, reads the extras written by start(), sends a creation report and hands
 * the number to the presenter through showVerification. Back reports the scene and reopens the
 * phone screen.
 */
package app.login.verify;

import app.api4.ParamsBuilder;
import app.audio2.FunctionEntrance;
import app.base2.BaseActivity;
import androidx.core.content.ContextCompat;
import app.core3.AppBootstrap;
import app.core3.CodeTextWatcher;
import app.di3.ServiceLocator;
import app.login.phone.PhoneLoginActivity;
import app.login5.CountryDefaults;
import app.login5.LoginActivities;
import app.smslogin.LoginPresenter;
import app.smslogin.LoginView;
import app.smslogin.SmsVerifyPresenter;
import app.statistics.ReportBuilder;
import app.text.AppHelper;
import app.tracking.EventReporter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.ext.widget.VerifyCodeEt;
import com.alnera.video.vibe.R;

import kotlin.Lazy;

import java.util.ArrayList;

import lifecycle.Destroyable;

public class VerifyCodeActivity extends BaseActivity implements LoginPresenter, View.OnClickListener {
    public boolean bindingPhone = false;
    public ImageView backButton;
    public TextView phoneText;
    public VerifyCodeEt codeInput;
    public TextView tipText;
    public TextView messageText;
    public TextView resendText;
    public TextView hintView;
    public TextView submitButton;
    public LoginView presenter;

    /**
     * A null activity starts nothing. The keys match those onPreCreate reads, and request code
     * 0x1bc (444) is the one PhoneLoginActivity.onActivityResult checks.
     */
    public static void start(Activity activity, String nationCode, String phone, String key, String recaptcha, boolean bindPhone, boolean showSkip, String token, String from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra(AppHelper.removeMarkers("nat(ion)_co*de"), nationCode);
        intent.putExtra(AppHelper.removeMarkers("pho(ne"), phone);
        intent.putExtra(AppHelper.removeMarkers("key"), key);
        intent.putExtra(AppHelper.removeMarkers("rec(apt)cha"), recaptcha);
        intent.putExtra(AppHelper.removeMarkers("sho(w_s)kip"), showSkip);
        intent.putExtra(AppHelper.removeMarkers("bin(d_p)hon*e"), bindPhone);
        intent.putExtra(AppHelper.removeMarkers("tok(en"), token);
        intent.putExtra(AppHelper.removeMarkers("fro(m"), from);
        activity.startActivityForResult(intent, 0x1bc);
    }

    @Override
    public final void onCountdownFinished() {
        // The colour is R.color.atj when FunctionEntrance reports debug and R.color.aa7 otherwise.
        this.resendText.setText(R.string.frx);
        if (FunctionEntrance.INSTANCE.isDebug()) {
            this.resendText.setTextColor(ContextCompat.getColor(this, R.color.atj));
        } else {
            this.resendText.setTextColor(ContextCompat.getColor(this, R.color.aa7));
        }
    }

    @Override
    public final void bind(LoginView destroyable) {
        this.presenter = (LoginView) destroyable;
    }

    @Override
    public final void requestCode(String message) {
        this.messageText.setText(message);
    }

    @Override
    public final void cancelCountdown() {
        if (this.codeInput != null) {
            this.codeInput.clear();
        }

    }

    @Override
    public final void setCountdown(int seconds) {
        // R.string.frn is formatted with the seconds value, so a call with 30 puts 30 into the
        // label, which stays in R.color.asf until onCountdownFinished recolours it.
        this.resendText.setText(String.format(this.getString(R.string.frn), seconds));
        this.resendText.setTextColor(ContextCompat.getColor(this, R.color.asf));
    }

    @Override
    public final void onPreCreate() {
        // Added once, so reset() from either login screen can finish it; onDestroy removes it.
        ArrayList activities = LoginActivities.stack;
        if (!activities.contains(this)) {
            activities.add(this);
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            String nationCode = intent.getStringExtra(AppHelper.removeMarkers("nat(ion)_co*de"));
            String phone = intent.getStringExtra(AppHelper.removeMarkers("pho(ne"));
            String key = intent.getStringExtra(AppHelper.removeMarkers("key"));
            intent.getStringExtra(AppHelper.removeMarkers("rec(apt)cha"));
            String token = intent.getStringExtra(AppHelper.removeMarkers("tok(en"));
            String from = intent.getStringExtra(AppHelper.removeMarkers("fro(m"));
            // The report is the object ServiceLocator returns for this key, cast to ReportBuilder;
            // from is null-checked before put.
            ParamsBuilder params = ServiceLocator.lookup(AppHelper.removeMarkers("cod(e_p)age*_cr+eat,e"));
            String fromKey = AppHelper.removeMarkers("fro(m");
            String fromValue = from == null ? AppHelper.removeMarkers("") : from;
            ReportBuilder report = (ReportBuilder) params;
            report.put(fromKey, fromValue);
            report.send();
            boolean showSkip = intent.getBooleanExtra(AppHelper.removeMarkers("sho(w_s)kip"), true);
            this.bindingPhone = intent.getBooleanExtra(AppHelper.removeMarkers("bin(d_p)hon*e"), false);
            this.phoneText.setText(String.format(this.getString(R.string.fvf), AppBootstrap.concat(nationCode, phone)));
            // Same rule as PhoneLoginActivity's title: R.string.vot only when binding a phone with
            // showSkip false.
            if (!showSkip && this.bindingPhone) {
                this.tipText.setText(R.string.vot);
            }

            // the presenter registers itself through bind()
            if (this.presenter == null) {
                new SmsVerifyPresenter(this, this);
            }

            this.presenter.showVerification(phone, nationCode, key, token, from, this.bindingPhone);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onPostInit() {
        this.backButton = findViewById(R.id.g2l);
        this.backButton.setVisibility(View.VISIBLE);
        this.tipText = findViewById(R.id.g27);
        this.phoneText = findViewById(R.id.go6);
        this.codeInput = findViewById(R.id.gwb);
        this.messageText = findViewById(R.id.gch);
        this.submitButton = findViewById(R.id.nhp);
        this.hintView = findViewById(R.id.nhf);
        this.resendText = findViewById(R.id.gl6);
        // With debug on only the back icon changes; otherwise the icon changes and the tip text
        // becomes R.string.f5j.
        if (FunctionEntrance.INSTANCE.isDebug()) {
            this.backButton.setImageResource(R.drawable.k00);
        } else {
            this.backButton.setImageResource(R.drawable.k2u);
            this.tipText.setText(R.string.f5j);
        }

        // When FunctionEntrance.matchesAny(41, 56) holds, the hint is drawn half opaque and the
        // submit button one-fifth opaque.
        if (FunctionEntrance.matchesAny(41, 56)) {
            this.hintView.setAlpha(0.5F);
            this.submitButton.setAlpha(0.2F);
        }

    }

    @Override
    public final boolean isTabletLayout() {
        return !FunctionEntrance.matchesAny(4, 24);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.sdz;
    }

    @Override
    public final void onViewReady() {
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.resendText.setOnClickListener(this);
        // The code field reports edits to this activity through the CodeTextWatcher given to it.
        this.codeInput.textWatcher = new CodeTextWatcher(this);
    }

    @Override
    public final void reset() {
        // -1 is RESULT_OK, which makes PhoneLoginActivity.onActivityResult finish on request 444;
        // then this and every screen on the stack finish and the stack is emptied, so their later
        // onDestroy calls find nothing to remove.
        this.setResult(-1);
        this.finish();
        ArrayList activities = LoginActivities.stack;
        for (Activity activity : (ArrayList<Activity>) activities) {
            activity.finish();
        }
        activities.clear();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the presenter only once it has bound.
        if (this.presenter != null) {
            this.presenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public final void onBackPressed() {
        String scene;
        if (this.bindingPhone) {
            scene = AppHelper.removeMarkers("bin(d_p)hon*e");
        } else {
            scene = AppHelper.removeMarkers("log(in");
        }

        EventReporter.reportOtpBack(scene);
        String defaultCode = CountryDefaults.defaultCode;
        // The new intent carries no extras, so the phone screen comes up with bindingPhone false,
        // showSkip true and null fromPage and token; super.onBackPressed then finishes this
        // screen.
        Intent loginIntent = new Intent(this, PhoneLoginActivity.class);
        this.startActivity(loginIntent);
        super.onBackPressed();
    }

@Override
public void onClick(View view) {
    // Back runs the same path as the system back key. Submit passes the trimmed code to
    // presenter.showError and resend calls presenter.showLoading; both do nothing before the
    // presenter binds.
    if (view.getId() == R.id.g2l) {
        this.onBackPressed();
    } else if (view.getId() == R.id.nhp) {
        if (this.presenter != null) {
            this.presenter.showError(this.codeInput.getTextStr().trim());
        }
    } else if (view.getId() == R.id.gl6 && this.presenter != null) {
        this.presenter.showLoading();
    }
}

    @Override
    public final void onDestroy() {
        // Releases the presenter, then leaves the stack unless reset() already cleared it.
        if (this.presenter != null) {
            this.presenter.onDestroy();
        }

        ArrayList activities = LoginActivities.stack;
        if (activities.contains(this)) {
            activities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    public final void submitCode(String code) {
        this.codeInput.setTextStr(code);
    }
}
