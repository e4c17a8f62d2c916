/*
 * Handles a tap on a layout of PayPageActivity with a 600 ms lockout. The view is made unclickable
 * and switchLayout is hidden. Trader info is then requested for the display coins of paymentParam,
 * and PayClickResetRunnable re-enables the view afterwards.
 */
package app.miretro;

import app.login2.PayPageActivity;
import app.ui.util.ViewUtils;
import app.upload3.SvgaItem;

import android.view.View;
import android.widget.LinearLayout;

import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;

/**
 * 点击监听器，含重入保护逻辑。
 */
public final class PayClickListener implements View.OnClickListener {
    public final View view;
    public final PayPageActivity payPresenter;

    public PayClickListener(LinearLayout view, PayPageActivity activity) {
        this.view = view;
        this.payPresenter = activity;
    }

    @Override
    public final void onClick(View v) {
        // Disabled first so taps in the next 600 ms are ignored; re-enabling is timed and does not
        // wait for the trader request to finish.
        view.setClickable(false);
        PayPageActivity payActivity = payPresenter;
        LinearLayout linearLayout = payActivity.switchLayout;
        if (linearLayout == null) {
            linearLayout = null;
        }
        ViewUtils.hide(linearLayout);
        PaymentParamModel paymentParamModel = payActivity.paymentParam;
        if (paymentParamModel == null) {
            paymentParamModel = null;
        }
        // The display coins come from paymentParam, and TraderListUpdater receives the result.
        SvgaItem.requestTraderInfo(payActivity, true, paymentParamModel.findDisplayCoins(), new TraderListUpdater(payActivity));
        view.postDelayed(new PayClickResetRunnable(view), 600L);
    }
}
