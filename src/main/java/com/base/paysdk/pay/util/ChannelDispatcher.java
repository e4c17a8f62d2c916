/*
 * Hands a finish callback to the cached PayController of an order, or calls it at once when the
 * input is incomplete or no controller is cached for that order id.
 */
package com.base.paysdk.pay.util;

import android.content.Context;
import android.text.TextUtils;

import app.pay.cache.PayOrderHandler;
import com.base.paysdk.pay.model.PayType;
import pay.core.PayController;

public final class ChannelDispatcher{

    public interface FinishCallback{
        void onFinished();
    }

    public static void dispatchChannel(Context context, String orderId, PayType payType, String channelId, FinishCallback listener){
        if (TextUtils.isEmpty(channelId) || payType == null || TextUtils.isEmpty(orderId)){
            // The listener is invoked here without a null check, so callers must pass one.
            listener.onFinished();
            return;
        }
        PayController controller = PayOrderHandler.findCacheEntry(orderId);
        if (controller != null){
            controller.setListener(listener);
        }else {
            listener.onFinished();
        }
    }

}
