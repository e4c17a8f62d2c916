/*
 * Routes clicks from settings-related views to one listener class. The constructor stores a target
 * object and an integer selector, and onClick casts the target to the type that selector expects.
 * The branches toggle and persist a preference, go back in a web pay screen, report a chosen
 * country, clear WebView caches, cookies and storage, show the soft keyboard, and, for every other
 * selector, dismiss a web dialog.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment;
import app.pay.ui2.WebPayActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.WebDialogController;
import com.alnera.video.vibe.lib_commons.base.BaseWebView;

import app.audio2.Logger;
import app.audio2.ToastUtils;
import app.log.LogFormat;
import app.settings.store.AppSettings;
import app.text.AppHelper;
import app.ui.adapter2.CountryAdapter;

/**
 * View.OnClickListener whose click action is selected by {@code kind}; the captured
 * object is the screen, view or dialog the action works on.
 */
public final class SettingsClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public SettingsClickHandler(Object cap, int kind) {
        this.kind = kind;
        this.host = cap;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
        case 0: {
            AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) host;
            // The flag is flipped, then written to preferences, and the icon is picked from the
            // new value, so the stored setting and the icon always match the flag after the click.
            accountSettingsFragment.isEmailEnabled = !accountSettingsFragment.isEmailEnabled;
            AppSettings.getPrefs().putBoolean(
                    AppHelper.removeMarkers("vib(rat)ion*_to+ggl,e"),
                    accountSettingsFragment.isEmailEnabled
            );
            if (accountSettingsFragment.isEmailEnabled) {
                ImageView imageView = accountSettingsFragment.emailSwitchIcon;
                imageView.setImageResource(R.mipmap.i_t);
            } else {
                ImageView imageView = accountSettingsFragment.emailSwitchIcon;
                imageView.setImageResource(R.mipmap.i_s);
            }
            return;
        }

        case 1: {
            WebPayActivity webPayActivity = (WebPayActivity) host;
            webPayActivity.onBackPressed();
            return;
        }

        case 2: {
            // The chosen country goes to the adapter's listener; with no listener set, the click
            // does nothing.
            CountryAdapter.CountryViewHolder holder = (CountryAdapter.CountryViewHolder) host;
            CountryAdapter.OnCountrySelectedListener listener = holder.adapter.listener;
            if (listener != null) {
                listener.onSelected(holder.country);
            }
            return;
        }

        case 3: {
            Context context = (Context) host;
            // A temporary WebView exists only to clear history, form data and cache, and the
            // finally block destroys it even when clearing fails.
            BaseWebView webView = new BaseWebView(context, null);
            try {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                // clearSslPreferences is called only on API 26 and above.
                if (Build.VERSION.SDK_INT >= 26) {
                    webView.clearSslPreferences();
                }
            } catch (Exception e) {
                Logger.INSTANCE.e(AppHelper.removeMarkers("Eas(ter)Egg*Dia+log"),
                        AppHelper.removeMarkers("cle(ar )web*vie+w c,ach-e f.ail/ed"));
            } finally {
                webView.destroy();
            }
            // Cookies and web storage are cleared for the whole process after the WebView step.
            // The success toast appears even if the WebView step failed and was only logged.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(null);
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
            WebStorage.getInstance().deleteAllData();
            ToastUtils.showToast(AppHelper.removeMarkers("cle(ar )cac*he +suc,cee-d!"));
            return;
        }

        case 4: {
            View anchorView = (EditText) host;
            View focusedView = anchorView;
            try {
                // Focus is requested first so the keyboard opens for this field. Flag 1 is
                // InputMethodManager.SHOW_IMPLICIT. A failure is logged and otherwise ignored.
                focusedView.requestFocus();
                ((InputMethodManager) focusedView.getContext().getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod"))).showSoftInput(focusedView, 1);
            } catch (Exception exception) {
                String tag = AppHelper.removeMarkers("Anc(hor)Upd*ate+Int,roD-ial.og");
                LogFormat.logError("err( ms)g: ", new StringBuilder(), exception, Logger.INSTANCE, tag);
            }
            return;
        }

        default: {
            // Every selector other than 0 to 4 lands here and treats the target as a
            // WebDialogController, dismissing its dialog only when one exists.
            Dialog dialog = ((WebDialogController) host).dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            return;
        }
        }
    }
}
