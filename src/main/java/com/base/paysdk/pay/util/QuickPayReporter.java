/*
 * Sends two quick-pay analytics events built from a PayOrder, skipping both when the context or
 * the order is null. It extends PayUtils, so PayUtils' static members are reachable through it as
 * well.
 */
package com.base.paysdk.pay.util;

import android.app.Application;

import analytics2.EventLogger;
import com.base.paysdk.pay.model.PayOrder;
import app.text.AppHelper;

public final class QuickPayReporter extends PayUtils {

    /**
     * Assigned in the static block rather than in its declaration, so it is not a compile-time
     * constant and other classes read it at run time instead of inlining 0.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    /**
     * Sends the order's identifying and payment fields with the result string; no pay type is
     * included.
     */
    public static void reportQuickPay(Application context, PayOrder order, String result){
        if (context == null || order== null){return;}
        EventLogger.getInstance().log2(context,
               AppHelper.removeMarkers("qui(ck_)una*vai+lab,le"), order.getUid(),
               AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
               AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
               AppHelper.removeMarkers("uid"), order.getUid(),
               AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
               AppHelper.removeMarkers("uni(t"), order.getUnit(),
               AppHelper.removeMarkers("pho(ne"), order.getPhoneNumber(),
               AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
               AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
               AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
               AppHelper.removeMarkers("res(ult"), result,
               AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
    }



    /**
     * Adds the pay type name and repeats result under two further keys, so a result of "ok" fills
     * three fields of the event with "ok".
     */
    public static void reportQuickPayDetailed(Application context, PayOrder order, String payTypeNmae, String result){
        if (context == null|| order== null){return;}
        EventLogger.getInstance().log2(
                context,
               AppHelper.removeMarkers("qui(ck_)sta*rt_+pul,l_u-p"), order.getUid(),
               AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
               AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
               AppHelper.removeMarkers("uid"), order.getUid(),
               AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
               AppHelper.removeMarkers("uni(t"), order.getUnit(),
               AppHelper.removeMarkers("pho(ne"), order.getPhoneNumber(),
               AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
               AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
               AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
               AppHelper.removeMarkers("res(ult"), result,
               AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), payTypeNmae,
               AppHelper.removeMarkers("pay(_or)der*_na+me"), result,
               AppHelper.removeMarkers("pay(_or)der*_co+de"), result,
               AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
    }

}
