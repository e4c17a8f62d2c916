/*
 * Click handler that negates the value from AppSettings.isWebDebugEnabled, shows it on the icon,
 * stores it in prefs, and applies it to WebView content debugging at once. Clicks stay off for 600
 * ms until WebDebugReenabler runs.
 */
package app.debug2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.settings.store.AppSettings;
import app.text.AppHelper;

/**
 * WebView调试开关点击监听器。
 * 点击后切换标志，写入设置并同步WebView调试模式，同时更新icon状态。
 */
public final class WebDebugToggleListener implements View.OnClickListener {
    public final View view;
    public final ConfirmDialogHelper helper;
    public final ImageView icon;

    public WebDebugToggleListener(LinearLayout view, ConfirmDialogHelper helper, ImageView icon) {
        this.view = view;
        this.helper = helper;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        // Blocks taps during the 600 ms window so the setting cannot be flipped twice.
        this.view.setClickable(false);
        boolean newState = !AppSettings.isWebDebugEnabled();
        icon.setSelected(newState);
        AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("web(_de)bug*_en+abl,e"), newState);
        // setWebContentsDebuggingEnabled applies to the whole process, so the change reaches all
        // WebViews right away, not only when the preference is next read.
        WebView.setWebContentsDebuggingEnabled(newState);
        this.view.postDelayed(new WebDebugReenabler(this.view), 600L);
    }
}
