/*
 * Click handler on an ImageView that negates the value from AppSettings.isBiDebug, stores it,
 * reflects it in the icon's selected state, and re-enables clicks 600 ms later through
 * FlagToggleReenablerD.
 */
package app.debug2;

import android.view.View;
import android.widget.ImageView;

import app.settings.store.AppSettings;
import app.text.AppHelper;

/**
 * 开关点击监听器（由图标触发）。
 * 点击后切换设置中的布尔标志并更新icon状态，600ms 后恢复可点击。
 */
public final class FlagToggleListenerD implements View.OnClickListener {
    public final View view;
    public final ConfirmDialogHelper helper;
    public final ImageView icon;

    public FlagToggleListenerD(ImageView view, ConfirmDialogHelper helper, ImageView icon) {
        this.view = view;
        this.helper = helper;
        this.icon = icon;
    }

    @Override
    public final void onClick(View view) {
        // The image view itself is made unclickable, so taps are ignored until the reenabler runs.
        this.view.setClickable(false);
        boolean newState = !AppSettings.isBiDebug();
        icon.setSelected(newState);
        // The same value is written to prefs as shown on the icon, e.g. stored false becomes true.
        AppSettings.getPrefs().putBoolean(AppHelper.removeMarkers("bi_(deb)ug"), newState);
        this.view.postDelayed(new FlagToggleReenablerD(this.view), 600L);
    }
}
