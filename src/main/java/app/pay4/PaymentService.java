/*
 * Extends PayRepository with calls that need an activity or context: an order dialog, order
 * submission with Product options and a GpProductFilter, a payment start from a PaymentParamModel,
 * and a result query. queryPayResult and waitForPayment are Kotlin suspend functions seen from
 * Java.
 */
package app.pay4;

import app.home.GpProductFilter;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.lib_commons.model.PayExtraInfo;
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.alnera.video.vibe.lib_commons.services.pay.model.Product;

import kotlin.coroutines.Continuation;

import java.io.Serializable;
import java.util.List;

public interface PaymentService extends PayRepository {

    void showOrderDialog(ComponentActivity activity);

    void submitOrder(ComponentActivity activity, List<Product> options, ProductInfo sheetData, boolean useCardPricing, GpProductFilter gpProductFilter);

    void startPayment(Context context, PaymentParamModel paymentParam);

    Object queryPayResult(Context context, EventScene scene, String orderId, PayExtraInfo payExtra, Continuation<? super Boolean> continuation);

    boolean isAffordable(CoinProductsData coinProductsData);

    /**
     * The raw Continuation leaves the result type unchecked; the Serializable return is either
     * that result or the coroutine-suspended marker.
     */
    Serializable waitForPayment(Continuation continuation);
}
