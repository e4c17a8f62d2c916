/*
 * Holds the order and result listener for one payment transaction, and provides static helpers
 * used while handling the config. These helpers map numeric view types to TranOption, build the
 * config history cache key, and find payment handlers by searching the adapters registered in
 * PaySdk in list order. Handler lookups return the first match, so the order in which adapters are
 * registered decides which handler is used when keys collide.
 */
package app.payment.kyc;

import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import debug.DebugLog;
import handler.HandlerRegistry;
import handler.PaymentHandler;
import logging.ErrorLogHelper2;
import app.session4.TranLaunchArgs;
import app.text.AppHelper;
import app.transaction.PaySdk;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class TranContext {
    public final TranOdr odr;
    /**
     * Typed as the Callback2 marker while the constructor takes a TranLaunchArgs; readers cast it
     * back to reach launch data.
     */
    public final Callback2 listener;

    /**
     * 构造单次支付事务上下文。
     */
    public TranContext(
        TranOdr odr,
        TranLaunchArgs listener
    ) {
        this.odr = odr;
        this.listener = listener;
    }

    /**
     * 是否有支付适配器支持该支付方式及编码。
     */
    public static boolean supports(
        String sdkTranType,
        TranOption option,
        String nativeTypeVal
    ) {
        // No code or no option always means unsupported.
        if (TextUtils.isEmpty(nativeTypeVal) || option == null) {
            return false;
        } else if (TextUtils.isEmpty(sdkTranType)) {
            // With no transaction type given, every handler of every adapter is tried, and the
            // first one to accept the option and code makes the result true.
            for (HandlerRegistry adapter : (ArrayList<HandlerRegistry>) PaySdk.getAdapters()) {
                if (!TextUtils.isEmpty(nativeTypeVal)) {
                    for (Map.Entry handlerEntry : (Set<Map.Entry>) (Set) adapter.handlers.entrySet()) {
                        if (((PaymentHandler) handlerEntry.getValue()).acceptsOption(option, nativeTypeVal)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            // With a type given, only the handler registered under that key is asked.
            PaymentHandler handler = findHandler(sdkTranType);
            return handler != null && handler.acceptsOption(option, nativeTypeVal);
        }
    }

    /**
     * 生成返回数据缓存键。
     */
    public static String historyKey(String mid, String country, String channelId) {
        // Null parts are replaced by a decoded fallback, so a key is always built.
        if (mid == null) {
            mid = AppHelper.decode("");
        }
        if (country == null) {
            country = AppHelper.decode("");
        }
        if (channelId == null) {
            channelId = AppHelper.decode("");
        }
        StringBuilder builder = new StringBuilder();
        // The key is assembled from a fixed prefix followed by mid, country and channelId, each
        // passed with an underscore separator.
        ErrorLogHelper2.append("his(tor)y_t*ran+_ty,pe_", builder, mid, "_", country);
        return DebugLog.buildKey("_", builder, channelId);
    }

    /**
     * 类型转换：UI类型转统一支付方式枚举。
     */
    public static TranOption toTranOption(int nativeType) {
        String method;
        // Cases 3 and 4, 5 and 6, and 7 and 8 share a method; 2 and 10 have their own, and any
        // other value falls through to an empty string. The chosen string is decoded and then
        // looked up with TranOption.get.
        switch (nativeType) {
            case 2:
                method = "Car(d";
                break;
            case 3:
            case 4:
                method = "Upi";
                break;
            case 5:
            case 6:
                method = "Wal(let)s";
                break;
            case 7:
            case 8:
                method = "Net( Ba)nki*ng";
                break;
            case 10:
                method = "Sim(ple)Pay";
                break;
            default:
                method = "";
                break;
        }
        return TranOption.get(AppHelper.decode(method));
    }

    /**
     * 通过渠道标识查找支付适配器。
     */
    public static PaymentHandler findHandler(String sdkTranType) {
        // Returns null for an empty type or when no adapter registers that key; otherwise the
        // earliest adapter holding the key supplies the handler.
        if (TextUtils.isEmpty(sdkTranType)) {
            return null;
        } else {
            for (HandlerRegistry adapter : (ArrayList<HandlerRegistry>) PaySdk.getAdapters()) {
                PaymentHandler handler = (PaymentHandler) adapter.handlers.get(sdkTranType);
                if (handler != null) {
                    return handler;
                }
            }
            return null;
        }
    }

    /**
     * 配置结果接收方的标记接口。
     */
    public interface Callback2 {

    }
}
