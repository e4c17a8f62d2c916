/*
 * Click handler that toggles the setting read by AppSettings.isVpnEnabled, updates the icon's
 * selected state to match, and keeps the row unclickable for 600 ms, after which
 * FlagToggleReenablerC enables it again.
 */
package app.debug2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.settings.store.AppSettings;
import app.text.AppHelper;

/**
 * 开关点击监听器。
 * 点击后切换设置中的布尔标志并更新图标选中状态，600ms 后恢复可点击。
 */
public final class FlagToggleListenerC implements View.OnClickListener {
    public final View view;
    public final ConfirmDialogHelper helper;
    public final ImageView icon;

    public FlagToggleListenerC(LinearLayout view, ConfirmDialogHelper helper, ImageView icon) {
        this.view = view;
        this.helper = helper;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        // Turned off first so repeated taps within 600 ms are ignored.
        this.view.setClickable(false);
        boolean newState = !AppSettings.isVpnEnabled();
        icon.setSelected(newState);
        // newState is the negation of the stored value, e.g. false gives true, and both the icon
        // and the preference receive it.
        AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("vpn(_en)abl*e"), newState);
        this.view.postDelayed(new FlagToggleReenablerC(this.view), 600L);
    }
}
