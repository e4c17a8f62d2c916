/*
 * Phone-number entry screen of the login flow. onPreCreate joins the shared LoginActivities stack,
 * reads the binding, skip, source-page and token extras, and reports the page. It then creates a
 * country presenter, which binds back through bind() and is asked for codes. That presenter feeds
 * the country list through showCountries, the country views show the list in a popup, and the Next
 * button hands the trimmed number to updateCountryCode. onVerifySuccess drives an
 * SmsVerifyPresenter through presenterListener, onSendVerify opens VerifyCodeActivity and finishes
 * this screen, and onDestroy releases both presenters, leaves the stack and closes the popup.
 */
package app.login.phone;

import app.audio2.ClickListeners;
import app.audio2.FunctionEntrance;
import app.base2.BaseActivity;
import app.login.SearchTextWatcher;
import app.login.verify.VerifyCodeActivity;
import app.login5.CountrySelectListener;
import app.login5.CountryView;
import app.login5.LoginActivities;
import app.smslogin.LoginPresenter;
import app.smslogin.LoginView;
import app.smslogin.SmsVerifyPresenter;
import app.text.AppHelper;
import app.tracking.EventReporter;
import app.ui.adapter2.CountryAdapter;
import app.view.util.ScreenMetrics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.ext.model.ThirdInfo;
import com.alnera.ext.widget.WrapContentLinearLayoutManager;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.Country;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

public class PhoneLoginActivity extends BaseActivity implements CountryView, View.OnClickListener {
  /**
   * Read from the intent in onPreCreate (false when absent) and passed unchanged to the country
   * presenter, the SMS presenter and VerifyCodeActivity; together with showSkip it decides how the
   * header looks.
   */
  public boolean bindingPhone = false;

  public TextView mccText;
  /**
   * Built on the first click on a country view and reused afterwards; onDestroy dismisses it and
   * sets it back to null.
   */
  public PopupWindow countryPopup;
  /**
   * Defaults to true, the same default onPreCreate uses when the extra is missing, and is
   * forwarded to VerifyCodeActivity.
   */
  public boolean showSkip = true;
  public ImageView countryArrow;
  public TextView titleText;
  public ImageView backButton;
  public TextView countryCodeText;
  public EditText phoneInput;
  public TextView messageText;
  public TextView agreementText;
  public ImageView clearButton;
  public TextView nextButton;
  public String fromPage;
  public String token;
  public CountrySelectListener countryPresenter;
  /**
   * Set by showCountries; the popup opens only when this is non-null and non-empty, and its
   * adapter is built from the list held at the first opening.
   */
  public List<Country> countries;
  /**
   * Filled through presenterListener.bind once onVerifySuccess constructs an SmsVerifyPresenter;
   * null until then.
   */
  public LoginView presenter;

  public PhoneLoginActivity() {
    // When there is an intent, onPreCreate overwrites both with its extras, and getStringExtra
    // gives null for a missing extra.
    this.fromPage = AppHelper.removeMarkers("");
    this.token = AppHelper.removeMarkers("");
  }

  @Override
  public final void bind(CountrySelectListener destroyable) {
    this.countryPresenter = (CountrySelectListener) destroyable;
  }

  @Override
  public final void showCountries(List<Country> countries) {
    this.countries = countries;
  }

  @Override
  public final void onThirdLogin(int type, ThirdInfo info) {
  }

  @Override
  public final void onLoginSuccess() {
  }

  /**
   * LoginPresenter calls this when a Facebook or Google sign-in comes back; like onThirdLogin and
   * onLoginSuccess beside it, the phone screen does nothing with the third-party flow (it has no
   * loading dialog).
   */
  @Override
  public final void showLoading() {
  }

  @Override
  public final void onPreCreate() {
    // Each login screen adds itself once, so reset() from either screen can finish all of them;
    // onDestroy takes it out again.
    ArrayList activities = LoginActivities.stack;
    if (!activities.contains(this)) {
      activities.add(this);
    }

    Intent intent = this.getIntent();
    if (intent != null) {
      // These keys are built from the same marker strings that VerifyCodeActivity.start writes, so
      // the values pass between the two screens.
      this.bindingPhone = intent.getBooleanExtra(AppHelper.removeMarkers("bin(d_p)hon*e"), false);
      this.showSkip = intent.getBooleanExtra(AppHelper.removeMarkers("sho(w_s)kip"), true);
      this.fromPage = intent.getStringExtra(AppHelper.removeMarkers("fro(m"));
      this.token = intent.getStringExtra(AppHelper.removeMarkers("tok(en"));
    }

    // Runs after the intent is read, so fromPage holds the extra here.
    EventReporter.reportLoginPage(this.fromPage, AppHelper.removeMarkers("pho(ne_)log*in"));

    // With bindingPhone true, showSkip true hides the back button and showSkip false replaces the
    // title with R.string.vot; with bindingPhone false nothing changes.
    if (this.showSkip) {
      if (this.bindingPhone && this.backButton != null) {
        this.backButton.setVisibility(View.INVISIBLE);
      }
    } else if (this.bindingPhone) {
      this.titleText.setText(R.string.vot);
    }

    // the presenter registers itself through bind()
    new app.login5.LoginPresenter(this, this);
    // fromPage and token may be null here when the extras were missing.
    this.countryPresenter.requestCode(this.fromPage, this.token, this.bindingPhone);
  }

  @Override
  public final void initViews() {
  }

  @Override
  public final void onPostInit() {
    this.backButton = this.findViewById(R.id.g2l);
    if (this.backButton != null) {
      this.backButton.setVisibility(View.VISIBLE);
      this.backButton.setOnClickListener(this);
    }

    this.titleText = this.findViewById(R.id.g27);
    this.countryCodeText = this.findViewById(R.id.ogo);
    this.mccText = this.findViewById(R.id.og7);
    this.countryArrow = this.findViewById(R.id.nxf);
    this.phoneInput = this.findViewById(R.id.ogf);
    this.clearButton = this.findViewById(R.id.ogp);
    this.messageText = this.findViewById(R.id.oga);
    this.nextButton = this.findViewById(R.id.ogk);
    this.agreementText = this.findViewById(R.id.ogl);
  }

  @Override
  public final boolean isTabletLayout() {
    // True unless FunctionEntrance.matchesAny(4, 24) holds; VerifyCodeActivity uses the same rule.
    return !FunctionEntrance.matchesAny(4, 24);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.s60;
  }

  @Override
  public final void onViewReady() {
    // All five views route to onClick, which tells them apart by id; typing in the number field
    // goes to a SearchTextWatcher given this activity.
    this.countryCodeText.setOnClickListener(this);
    this.mccText.setOnClickListener(this);
    this.countryArrow.setOnClickListener(this);
    this.nextButton.setOnClickListener(this);
    this.clearButton.setOnClickListener(this);
    this.phoneInput.addTextChangedListener(new SearchTextWatcher(this));
  }

  @Override
  public final void onVerifySuccess(String nationCode, String phone, String key, String recaptcha, String token) {
    // The calls below rely on presenterListener.bind having stored the new SmsVerifyPresenter in
    // presenter; once set, it is reused on later calls.
    if (this.presenter == null) {
      new SmsVerifyPresenter(this, this.presenterListener);
    }

    // showVerification takes phone before nationCode, the reverse of this method's parameters, and
    // gets this screen's fromPage and bindingPhone.
    this.presenter.showVerification(phone, nationCode, key, token, this.fromPage, this.bindingPhone);
    this.presenter.showError(AppHelper.removeMarkers("420(1"));
  }

  @Override
  public final void showError(String message) {
    this.messageText.setText(message);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 444 equals 0x1bc, the request code VerifyCodeActivity.start uses, and RESULT_OK is -1, which
    // VerifyCodeActivity.reset sets; any other result leaves this screen open.
    if (requestCode == 444 && resultCode == RESULT_OK) {
      this.finish();
    }

  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.g2l) {
      this.finish();
    } else if (view.getId() != R.id.ogo && view.getId() != R.id.og7 && view.getId() != R.id.nxf) {
      if (view.getId() == R.id.ogk) {
        if (this.countryPresenter != null) {
          // ClickListeners.disableClickFor(1000L, view) is applied before the number is sent,
          // holding off repeated taps for that second.
          ClickListeners.disableClickFor(1000L, view);
          this.countryPresenter.updateCountryCode(this.phoneInput.getText().toString().trim());
        }
      } else if (view.getId() == R.id.g2b) {
        EventReporter.reportSkipBind(this.fromPage);
        this.finish();
      } else if (view.getId() == R.id.ogp) {
        this.phoneInput.setText(AppHelper.removeMarkers(""));
        this.clearButton.setVisibility(View.INVISIBLE);
      }
    } else {
      // When FunctionEntrance.matchesKind(6) holds, the country views do nothing.
      if (FunctionEntrance.matchesKind(6)) {
        return;
      }
      // Nothing opens until showCountries has delivered at least one country.
      if (this.countries != null && !this.countries.isEmpty()) {
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
          ((InputMethodManager)this.getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod"))).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
        }

        int offsetY = ScreenMetrics.dpToPx(5.0F);
        // First opening builds a 249 by 350 dp focusable list that outside touches dismiss; older
        // Android versions deliver those outside touches only when a background drawable is set.
        if (this.countryPopup == null) {
          View contentView = LayoutInflaterHolder.get(this).inflate(R.layout.s64, null);
          RecyclerView recyclerView = contentView.findViewById(R.id.ops);
          recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
          CountryAdapter adapter = new CountryAdapter(this, this.countries);
          // Row taps go to countrySelectListener, which updates the labels and closes this popup.
          adapter.listener = this.countrySelectListener;
          recyclerView.setAdapter(adapter);
          View anchor = this.countryCodeText;
          int width = ScreenMetrics.dpToPx(249.0F);
          int height = ScreenMetrics.dpToPx(350.0F);
          this.countryPopup = new PopupWindow(contentView, width, height);
          this.countryPopup.setFocusable(true);
          this.countryPopup.setOutsideTouchable(true);
          this.countryPopup.setBackgroundDrawable(new BitmapDrawable());
          this.countryPopup.showAtLocation(anchor, Gravity.START, 0, offsetY);
        } else {
          // showAtLocation uses its view only for the window token, so reopening from mccText puts
          // the popup at the same start-edge spot with the same 5 dp offset.
          this.countryPopup.showAtLocation(this.mccText, Gravity.START, 0, offsetY);
        }
      }
    }

  }

  @Override
  public final void onDestroy() {
    // Either presenter may still be null here if it was never set.
    if (this.countryPresenter != null) {
      this.countryPresenter.onDestroy();
    }

    if (this.presenter != null) {
      this.presenter.onDestroy();
    }

    ArrayList activities = LoginActivities.stack;
    if (activities.contains(this)) {
      activities.remove(this);
    }
    // Dismissing before super.onDestroy keeps the popup window from outliving the activity.
    if (this.countryPopup != null) {
      this.countryPopup.dismiss();
      this.countryPopup = null;
    }

    super.onDestroy();
  }

  @Override
  public final void onSendVerify(String nationCode, String phone, String key, String recaptcha, String token) {
    VerifyCodeActivity.start(this, nationCode, phone, key, recaptcha, this.bindingPhone, this.showSkip, token, this.fromPage);
    this.finish();
  }

  /**
   * Receives row taps from the popup's CountryAdapter. The country goes to the presenter even when
   * null, but the labels change and the popup closes only for a non-null one: mccText gets its
   * code and countryCodeText its mcc.
   */
  public final CountryAdapter.OnCountrySelectedListener countrySelectListener = new CountryAdapter.OnCountrySelectedListener() {
    @Override
    public final void onSelected(Country country) {
      if (PhoneLoginActivity.this.countryPresenter != null) {
        PhoneLoginActivity.this.countryPresenter.setCountry(country);
      }

      if (country != null) {
        PhoneLoginActivity.this.mccText.setText(country.getCode());
        PhoneLoginActivity.this.countryCodeText.setText(String.format(AppHelper.removeMarkers("%s"), country.getMcc()));
        if (PhoneLoginActivity.this.countryPopup != null) {
          PhoneLoginActivity.this.countryPopup.dismiss();
        }
      }

    }
  };
  /**
   * Lets SmsVerifyPresenter talk to this screen; only bind and reset act, while the countdown and
   * code callbacks are empty here.
   */
  public final LoginPresenter presenterListener = new LoginPresenter() {
    @Override
    public void bind(LoginView destroyable) {
      PhoneLoginActivity.this.presenter = (LoginView) destroyable;
    }

    @Override
    public final void onCountdownFinished() {
    }

    @Override
    public final void requestCode(String message) {
    }

    @Override
    public final void cancelCountdown() {
    }

    @Override
    public final void setCountdown(int seconds) {
    }

    @Override
    public final void submitCode(String code) {
    }

    @Override
    public final void reset() {
      // finish() does not destroy synchronously, so the loop and clear() run first and the later
      // onDestroy calls find nothing left to remove.
      PhoneLoginActivity.this.finish();
      ArrayList activities = LoginActivities.stack;
      for (Activity activity : (ArrayList<Activity>) activities) {
        activity.finish();
      }
      activities.clear();
    }
  };
}
