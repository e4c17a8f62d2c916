/*
 * Receives events from a pay dialog: the order a user picks, and its dismissal.
 */
package app.pay5;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

/**
 * 支付弹窗回调接口
 */
public interface PayDialogCallback {
    /**
     * 用户点击购买
     * @param orderInfo 选中的订单
     */
    void onOrderSelected(ServiceOrderInfo orderInfo);

    void onDismissed();
}
