/*
 * Base screen that inflates the subclass layout, finishes when PaySdk has no application or
 * adapters, and manages a loading view, one message dialog and the result handed back to the
 * caller. The set*Result methods call setResult and also keep the code and intent in fields.
 * onBackPressed uses those fields to send the result again, and onActivityResult returns early
 * once they are set. bindViews runs on every create and resume, finding the title view and wiring
 * the image button. Lifecycle callbacks log through the shared tag, and onStop hides a visible
 * loading view.
 */
package app.base;

import app.core.CoreActivity;
import app.dialog.DialogHolder;
import app.dialog.LoadingDialog;
import app.strings.StringFieldAppender;
import app.chat2.DismissCallback;
import app.text.AppHelper;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import app.ui9.PreviewClickListener;
import app.util6.Logger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranError;

public abstract class BaseActivity extends CoreActivity {
  /**
   * Created by the first showDialog call and dismissed in onDestroy.
   */
  public LoadingDialog dialog;
  /**
   * True between showLoading and hideLoading; onStop reads it to decide whether to hide the
   * loading view.
   */
  public boolean loadingVisible;
  public View loadingView;
  public Intent resultIntent;
  public TextView titleView;
  public final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Abs(tra)ctB*ase+AC"));
  /**
   * Set only by the three set*Result methods, together with resultCode and resultIntent.
   */
  public boolean resultSet = false;
  public int resultCode = 0;
  public static final int searchGroupOrToolsItem = 0;

  /**
   * Layout inflated by onCreate; bindViews and showLoading look up views in it by id and skip any
   * that are absent.
   */
  public abstract int getLayoutId();

  /**
   * Shows a page fragment of this screen over its content, in place of the one shown before (as
   * the pay screens built on app.ui8.SecureActivity do). Nothing happens once the screen is going.
   */
  public final void showFragment(androidx.fragment.app.Fragment fragment) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, fragment)
        .commit();
  }

  public final void hideLoading() {
    Logger.debug(this.logger, AppHelper.removeMarkers("hid(eLo)adi*ng"));
    View view = this.loadingView;
    if (view != null) {
      this.loadingVisible = false;
      // INVISIBLE, so the view keeps its layout space while hidden.
      view.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Builds a result intent holding only the given string and stores it both through setResult and
   * in the fields, so a later back press sends the same result.
   */
  public final void setCancelResult(String str) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(AppHelper.removeMarkers("odr(Id"), str);
    intent.putExtras(bundle);
    setResult(10005, intent);
    resultIntent = intent;
    resultCode = 10005;
    resultSet = true;
  }

  /**
   * Same pattern with code 10001, adding the error's code and message as extras; tranError must be
   * non-null because its getters are called directly.
   */
  public final void setErrorResult(TranError tranError, String str) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(AppHelper.removeMarkers("odr(Id"), str);
    int code = tranError.getCode();
    bundle.putInt(AppHelper.removeMarkers("err(Cod)e"), code);
    String msg = tranError.getMsg();
    bundle.putString(AppHelper.removeMarkers("err(Msg"), msg);
    intent.putExtras(bundle);
    setResult(10001, intent);
    resultIntent = intent;
    resultCode = 10001;
    resultSet = true;
  }

  /**
   * Same pattern as setCancelResult, with code 10002.
   */
  public final void setSuccessResult(String str) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString(AppHelper.removeMarkers("odr(Id"), str);
    intent.putExtras(bundle);
    setResult(10002, intent);
    resultIntent = intent;
    resultCode = 10002;
    resultSet = true;
  }

  public final void showDialog(String str) {
    // Only the first call builds and shows a dialog; while the field is non-null, later messages
    // are ignored.
    if (dialog == null) {
      LoadingDialog messageDialog = new LoadingDialog(this);
      dialog = messageDialog;
      // The message is kept on the dialog even when messageView is null.
      messageDialog.message = str;
      TextView textView = messageDialog.messageView;
      if (textView != null) {
        textView.setText(str);
      }
      DialogHolder wrapper = dialog;
      // The dismiss listener is attached before show, so any dismissal of the shown dialog reaches
      // DismissCallback.
      DismissCallback execute = new DismissCallback(this, 3);
      Dialog innerDialog = wrapper.dialog;
      if (innerDialog != null) {
        innerDialog.setOnDismissListener(execute);
      }
      DialogHolder wrapper2 = dialog;
      // canShow on the holder must pass first; show is then skipped for a null or already showing
      // inner dialog.
      if (!wrapper2.canShow()) return;
      Dialog dialog2 = wrapper2.dialog;
      if (!(dialog2 == null || dialog2.isShowing())) {
        dialog2.show();
      }
    }
  }

  public final void showLoading() {
    Logger.debug(this.logger, AppHelper.removeMarkers("sho(wLo)adi*ng"));
    // Looked up again in case onCreate found no view with that id.
    if (this.loadingView == null) {
      this.loadingView = findViewById(R.id.og1);
    }
    View view = this.loadingView;
    if (view != null) {
      this.loadingVisible = true;
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
    // Acts only when no result has been recorded yet and the request code is 10005; otherwise the
    // screen stays open.
    if (this.resultSet || i != 10005) return;
    boolean enabled = Logger.enabled;
    TransactionManager transactionManager = TransactionManager.INSTANCE;
    // Extras are logged only once TransactionManager is initialized; each key with a non-null
    // string value gives one log line, and other value types are skipped.
    if (transactionManager.initialized) {
      Logger.info(this.logger, AppHelper.removeMarkers("Req(Cod)e :* ").concat("10005"));
      Logger.info(this.logger, AppHelper.removeMarkers("API( Re)spo*nse+ : "));
      if (intent != null) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
          for (String str : extras.keySet()) {
            if (extras.getString(str) != null) {
              StringBuilder sb = new StringBuilder();
              StringFieldAppender.append("onA(cti)vit*yRe+sul,t:", sb, str, " : ");
              Logger.info(this.logger, sb.append(extras.getString(str)).toString());
            }
          }
        }
      }
    }
    // -1 is RESULT_OK: the child's intent, possibly null, is passed back unchanged and this screen
    // closes.
    setResult(-1, intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Applies a recorded result again before the default back handling runs, so the caller
    // receives it.
    if (this.resultSet && this.resultIntent != null) {
      setResult(this.resultCode, this.resultIntent);
    }
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Logger.debug(this.logger, AppHelper.removeMarkers("onC(rea)te *: ") + this);
    setContentView(getLayoutId());
    // Without a PaySdk application or at least one adapter the screen finishes, though the setup
    // below still runs.
    if (PaySdk.application == null || PaySdk.getAdapters().size() < 1) {
      finish();
    }
    this.loadingView = findViewById(R.id.og1);
    bindViews();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DialogHolder wrapper = this.dialog;
    // The dialog exists only if showDialog was called.
    if (wrapper != null) {
      wrapper.dismiss();
    }
    Logger.debug(this.logger, AppHelper.removeMarkers("onD(est)roy* :") + this);
  }

  @Override
  public final void onPause() {
    super.onPause();
    Logger.debug(this.logger, AppHelper.removeMarkers("onP(aus)e :* ") + this);
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.debug(this.logger, AppHelper.removeMarkers("onR(esu)me *: ") + this);
    bindViews();
  }

  @Override
  public final void onStart() {
    super.onStart();
    Logger.debug(this.logger, AppHelper.removeMarkers("onS(tar)t :* ") + this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    Logger.debug(this.logger, AppHelper.removeMarkers("onS(top) : ") + this);
    // Visibility is not restored on restart; showLoading has to be called again.
    if (this.loadingVisible) {
      hideLoading();
    }
  }

  public final void bindViews() {
    // Re-read on every call and may be null if the layout lacks it; the image button gets a
    // PreviewClickListener only when it is found.
    this.titleView = (TextView) findViewById(R.id.g2k);
    View findViewById = (AppCompatImageButton) findViewById(R.id.n07);
    if (findViewById != null) {
      PreviewClickListener previewClickListener = new PreviewClickListener(this, 6);
      findViewById.setOnClickListener(previewClickListener);
    }
  }
}
