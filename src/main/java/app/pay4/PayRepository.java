/*
 * Declares suspend-style calls for VIP cards, coin products and orders, each finishing through a
 * Continuation. OrderDefaults supplies createOrder's default request, since Java callers cannot
 * leave arguments out.
 */
package app.pay4;

import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;

import app.net4.BaseResponse;

import kotlin.coroutines.Continuation;

import java.io.Serializable;

public interface PayRepository {

    final class OrderDefaults {

        public static Object createOrderWithDefaults(PayRepository repository, String type, Continuation<? super CoinProductsData> continuation) {
            // Mask 15 sets every default bit, matching what the no-argument PayRequest constructor
            // builds.
            return repository.createOrder(type, new PayRequest(null, 0, null, false, 15), continuation);
        }
    }

    Object fetchVipCards(Continuation<? super VipCardModel> continuation);

    Object fetchCoinProducts(String type, PayRequest payRequest, Continuation<? super BaseResponse<CoinProductsData>> continuation);

    Object createOrder(String type, PayRequest payRequest, Continuation<? super CoinProductsData> continuation);
}
