/*
 * Base screen for the payment flow. Subclasses supply the layout and the order id, and this class
 * manages a loading view, a one-time message dialog and the result returned to the caller. The
 * finishWith methods only call setResult and keep copies of the code and intent; they do not close
 * the screen. onBackPressed replays the kept result when resultDelivered is true, and
 * onActivityResult forwards a nested screen's result. The lifecycle hooks log each transition,
 * onResume rebinds views, onStop hides loading and onDestroy dismisses the dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.dialog.DialogHolder;
import app.dialog.LoadingDialog;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.log.LogFormatter;
import app.splash2.ClickCallbackHolder;
import app.support.Logger;
import app.text.AppHelper;
import app.ui8.SecureActivity;
import bundles.BundleWriter;

import com.base.paysdk.pay.model.TypedLabel;
import com.alnera.video.vibe.R;

public abstract class BasePayActivity extends SecureActivity {
    public static final int DEFAULT_CODE = 0;
    public TextView messageView;
    /**
     * True only while the loading view is shown; onStop reads it to decide whether to hide that
     * view.
     */
    public boolean loading;
    public View loadingView;
    public final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Abs(tra)ctB*ase+Pay"));
    /**
     * Last code set by a finishWith method, and 0 until one runs. It is kept with resultIntent so
     * onBackPressed can set the same result again.
     */
    public int resultCode = 0;
    public Intent resultIntent;
    public LoadingDialog loadingDialog = null;
    /**
     * Controls two paths: onBackPressed replays the result only when this is true, and
     * onActivityResult forwards only when it is false.
     */
    public boolean resultDelivered = false;

    public final void hideLoading() {
        Logger.logDebug(this.logger, AppHelper.removeMarkers("hid(eLo)adi*ng"));
        if (this.loadingView != null) {
            this.loading = false;
            // INVISIBLE, so the view keeps its layout space. The loading flag is cleared only
            // when the view exists.
            this.loadingView.setVisibility(View.INVISIBLE);
        }
    }

    public final void showMessageDialog(String str) {
        // The dialog is created and shown once. Later calls while it exists change nothing, not
        // even the message text.
        if (this.loadingDialog == null) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            this.loadingDialog = loadingDialog;
            loadingDialog.message = str;
            TextView textView = loadingDialog.messageView;
            if (textView != null) {
                textView.setText(str);
            }
            DialogHolder dialogHolder = this.loadingDialog;
            // Kind 0 makes a dialog dismissal call this activity's onBackPressed, so closing the
            // dialog leaves the screen through the back path.
            DismissHandler dismissHandler = new DismissHandler(this, 0);
            Dialog dialog = dialogHolder.dialog;
            if (dialog != null) {
                dialog.setOnDismissListener(dismissHandler);
            }
            DialogHolder dialogHolder2 = this.loadingDialog;
            Context context = dialogHolder2.context;
            if (context != null) {
                // never show the dialog over a finishing or destroyed activity
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                Dialog dialog2 = dialogHolder2.dialog;
                // Skips show when the dialog is already showing or was never built.
                if (dialog2 != null && !dialog2.isShowing()) {
                    dialog2.show();
                }
            }
        }
    }

    public abstract int getLayoutId();

    public abstract String getOrderId();

    /**
     * Stores the label's code and text next to the order id, then sets result 10001 without
     * finishing.
     */
    public final void finishWithError(TypedLabel typedLabel, String str) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppHelper.removeMarkers("ord(erI)d"), str);
        bundle.putInt(AppHelper.removeMarkers("err(Cod)e"), typedLabel.code);
        bundle.putString(AppHelper.removeMarkers("err(Msg"), typedLabel.label);
        intent.putExtras(bundle);
        setResult(10001, intent);
        this.resultIntent = intent;
        this.resultCode = 10001;
    }

    public final void finishWithMessage(String str, String str2) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        BundleWriter.putStrings("ord(erI)d", bundle, str, "err(Msg", str2);
        intent.putExtras(bundle);
        // Uses the same pattern with code 10004, storing only the order id and the message, with
        // no error code.
        setResult(10004, intent);
        this.resultIntent = intent;
        this.resultCode = 10004;
    }

    public final void finishWithOrderId(String str) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppHelper.removeMarkers("ord(erI)d"), str);
        intent.putExtras(bundle);
        // Result 10002 carries only the order id. onBackPressed also builds this result when
        // nothing was stored.
        setResult(10002, intent);
        this.resultIntent = intent;
        this.resultCode = 10002;
    }

    public final void finishWithPending(String str) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppHelper.removeMarkers("ord(erI)d"), str);
        intent.putExtras(bundle);
        // Same shape as finishWithOrderId, but with code 10005.
        setResult(10005, intent);
        this.resultIntent = intent;
        this.resultCode = 10005;
    }

    public final void showLoading() {
        Logger.logDebug(this.logger, AppHelper.removeMarkers("sho(wLo)adi*ng"));
        // Looks the view up lazily, in case the lookup in onCreate returned null or has not run
        // yet.
        if (this.loadingView == null) {
            this.loadingView = findViewById(R.id.og1);
        }
        View view = this.loadingView;
        if (view != null) {
            this.loading = true;
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Acts only on request code 10005 and only while no result has been delivered. Every other
        // case is left to super and subclasses.
        if (!this.resultDelivered && i == 10005) {
            boolean debugLogging = Logger.debugLogging;
            // The returned extras are logged only when PayManager's showToast flag is on, and only
            // keys with string values are printed.
            if (PayManager.INSTANCE.showToast) {
                String str = AppHelper.removeMarkers("Req(Cod)e :* ").concat("10005");
                Logger.LogTag logTag = this.logger;
                Logger.logInfo(logTag, str);
                Logger.logInfo(logTag, AppHelper.removeMarkers("API( Re)spo*nse+ : "));
                if (intent != null) {
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            if (extras.getString(key) != null) {
                                StringBuilder builder = new StringBuilder();
                                LogFormatter.appendIntWithText("onA(cti)vit*yRe+sul,t:", builder, key, " : ");
                                Logger.logInfo(logTag, builder.append(extras.getString(key)).toString());
                            }
                        }
                    }
                }
            }
            // -1 is Activity.RESULT_OK. The nested screen's intent is forwarded unchanged and this
            // screen then closes.
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When resultDelivered is false, the back press goes straight to the default behaviour
        // with whatever result is already set.
        if (this.resultDelivered) {
            Intent intent = this.resultIntent;
            if (intent != null) {
                setResult(this.resultCode, intent);
            } else if (getOrderId() != null) {
                finishWithOrderId(getOrderId());
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onC(rea)te *: ") + this);
        // Must run before the findViewById calls below, which search this layout.
        setContentView(getLayoutId());
        // Requires an initialised PaySdk with at least one adapter, and calls finish otherwise.
        if (PaySdk.getApplication() == null || PaySdk.getAdapters().size() < 1) {
            finish();
        }
        this.loadingView = findViewById(R.id.og1);
        this.messageView = (TextView) findViewById(R.id.g2k);
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.n07);
        if (appCompatImageButton != null) {
            // Binds a ClickCallbackHolder of kind 2 to this activity. onResume binds a fresh one
            // again.
            appCompatImageButton.setOnClickListener(new ClickCallbackHolder(this, 2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            // Closes the dialog so it does not outlive the activity.
            loadingDialog.dismiss();
        }
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onD(est)roy* :") + this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onP(aus)e :* ") + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onR(esu)me *: ") + this);
        // Looks the message view and button up again on every resume and replaces the button's
        // listener.
        this.messageView = (TextView) findViewById(R.id.g2k);
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.n07);
        if (appCompatImageButton != null) {
            appCompatImageButton.setOnClickListener(new ClickCallbackHolder(this, 2));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onS(tar)t :* ") + this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.logDebug(this.logger, AppHelper.removeMarkers("onS(top) : ") + this);
        // Hides the loading view when the screen stops, so it stays hidden until showLoading runs
        // again.
        if (this.loading) {
            hideLoading();
        }
    }
}
