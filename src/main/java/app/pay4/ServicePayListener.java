/*
 * Declares the hooks around one service order: loading shown and hidden on a ComponentActivity, an
 * order start with order number, nonce and signature strings plus a ProductInfo, result delivery,
 * ResultListener registration, and forwarded activity results.
 */
package app.pay4;

import android.content.Intent;

import app.listener.ResultListener;
import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

public interface ServicePayListener {

    void showLoading(ComponentActivity activity);

    void startOrder(ServiceOrderInfo orderInfo, String orderNo, String nonce, String signature, int payMode,
                    ProductInfo productInfo);

    void addResultListener(ResultListener listener);

    void onPayResult(String resultCode, String message, boolean success);

    void hideLoading(ComponentActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
