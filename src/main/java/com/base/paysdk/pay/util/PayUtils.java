/*
 * Collects analytics reporting and payment-channel descriptors for the pay flow. The four report
 * methods return silently when the host or order is null; otherwise each sends one
 * EventLogger.log2 call made of a leading marker string, the order's uid, then alternating key and
 * value arguments taken mostly from the PayOrder. PayMethodConfig.fromResult turns a finished
 * BasePayTask into a config whose channel name, label, description and kind are copied into the
 * failure and result events. PayChannel, PayChannelType and ConfigKind are fixed sets of shared
 * instances used in place of enums. launchNativePay adds an order lookup and a main-thread check
 * before its event.
 */
package com.base.paysdk.pay.util;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import analytics2.EventLogger;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.model.TypedLabel;
import app.support.Logger;
import app.pay.task.BasePayTask;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

public class PayUtils {

    /**
     * Used by launchNativePay and activateChannel when they log errors.
     */
    public static final Logger.LogTag logTag = new Logger.LogTag(AppHelper.removeMarkers("Pay(Rep)ort*Uti+l"));

    /**
     * Sends order fields plus msg; unlike reportOrderFailure it passes the phone number exactly as
     * the order returns it, even when empty.
     */
    public static void reportPayConfig(Activity host, PayOrder order, String msg) {
        if (order == null || host == null) {return;}
        EventLogger.getInstance().log2(host,
               AppHelper.removeMarkers("get(_pa)y_c*onf+ig_,fai-l"), order.getUid(),
               AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
               AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
               AppHelper.removeMarkers("uid"), order.getUid(),
               AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
               AppHelper.removeMarkers("uni(t"), order.getUnit(),
               AppHelper.removeMarkers("pho(ne"), order.getPhoneNumber(),
               AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
               AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
               AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
               AppHelper.removeMarkers("che(cks)um"), order.getChecksum(),
               AppHelper.removeMarkers("msg"), msg,
               AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
    }


    /**
     * Named channel constants whose only state is the name; launchNativePay sends that name as the
     * pay type name and PayChannelType reuses it.
     */
    public final static class PayChannel {

        public final String name;

        public PayChannel(String name) {
            this.name = name;
        }

        public static final PayChannel SIMPLE_PAY = new PayChannel(AppHelper.removeMarkers("sim(ple)Pay"));
        public static final PayChannel CARD_METHOD = new PayChannel(AppHelper.removeMarkers("add(_ca)rd"));
        public static final PayChannel SAVE_CARD_METHOD = new PayChannel(AppHelper.removeMarkers("sav(e_c)ard"));
        public static final PayChannel UPI = new PayChannel(AppHelper.removeMarkers("upi"));
        public static final PayChannel WALLET = new PayChannel(AppHelper.removeMarkers("wal(let)s"));
        public static final PayChannel NET_BANKING = new PayChannel(AppHelper.removeMarkers(("net(_ba)nki*ng")));
        public static final PayChannel CARD_VARIANT = new PayChannel(AppHelper.removeMarkers("car(d"));
        public static final PayChannel WEB_PAY = new PayChannel(AppHelper.removeMarkers("web(Pay"));
    }

    /**
     * How an order sends its channel detail (GooglePlayPayOrder): WITH_CODE sends the method's code
     * (its description), NO_DETAIL and NO_LABEL send none, any other channel sends its label. Worked
     * out from PayMethodConfig.fromResult: net banking carries the bank code as description, and the
     * two card methods carry only their own channel name as label and no description.
     */
    public static final class PayChannelType {
        public final String type;

        public PayChannelType(String type) {
            this.type = type;
        }

        /**
         * Built from the channel names, so each type string equals the name of its PayChannel.
         */
        public static final PayChannelType WITH_CODE = new PayChannelType(PayChannel.NET_BANKING.name);
        public static final PayChannelType NO_DETAIL = new PayChannelType(PayChannel.CARD_METHOD.name);
        public static final PayChannelType NO_LABEL = new PayChannelType(PayChannel.SAVE_CARD_METHOD.name);
    }

    /**
     * Describes the method a task used in the four parts the failure and result events report:
     * channel, label, description and kind.
     */
    public static class PayMethodConfig {

        public final PayChannel type;
        public final ConfigKind kind;
        /**
         * For UPI, wallet and net-banking configs these hold trade numbers from the task; the card
         * and PelmeVo and web configs hold AppHelper constants.
         */
        public final String description, label;

        public PayMethodConfig(PayChannel type, String label, String description, ConfigKind kind) {
            this.type = type;
            this.label = label;
            this.description = description;
            this.kind = kind;
        }

        /**
         * Single shared instances that fromResult returns for card tasks instead of building a new
         * config each time.
         */
        public static final PayMethodConfig addCard =
                new PayMethodConfig(PayChannel.CARD_METHOD,AppHelper.removeMarkers("add(_ca)rd"),AppHelper.removeMarkers(""),ConfigKind.CARD);

        public static final PayMethodConfig saveCard =
                new PayMethodConfig(PayChannel.SAVE_CARD_METHOD,AppHelper.removeMarkers("sav(e_c)ard"),AppHelper.removeMarkers(""),ConfigKind.CARD);



        /**
         * Numeric level of a config; toString gives the bare number, so PLAIN is reported as 1 and
         * CARD as 2.
         */
        public static final class ConfigKind {
            public final int value;

            public ConfigKind(int value) {
                this.value = value;
            }

            public static final ConfigKind PLAIN = new ConfigKind(1);
            public static final ConfigKind CARD = new ConfigKind(2);

            @Override
            public final String toString() {
                return String.valueOf(value);
            }
        }


        /**
         * These subclasses add nothing beyond a constructor, so only their class marks which kind
         * of method a config came from.
         */
        public static final class WebPayConfig extends PayMethodConfig {

            public WebPayConfig(PayChannel type, String label, String description, ConfigKind kind) {
                super(type, label, description, kind);

            }
        }

        public static final class PelmeVoConfig extends PayMethodConfig {

            public PelmeVoConfig(PayChannel type, String label, String description, ConfigKind kind) {
                super(type, label, description, kind);
            }
        }


        public static final class UpiConfig extends PayMethodConfig {
            public UpiConfig(PayChannel type, String label, String description, ConfigKind kind) {
                super(type, label, description, kind);
            }
        }

        public static final class NetBankingConfig extends PayMethodConfig {
            public NetBankingConfig(PayChannel type, String label, String description, ConfigKind kind) {
                super(type, label, description, kind);
            }
        }

        public static final class WalletConfig extends PayMethodConfig {
            public WalletConfig(PayChannel type, String label, String description, ConfigKind kind) {
                super(type, label, description, kind);
            }
        }

        /**
         * Never returns null: a config with no channel falls back to an AppHelper constant,
         * keeping the event field filled.
         */
        public final String getTypeName() {
            if (this.type != null) {
                return type.name;
            }
            return AppHelper.removeMarkers("");
        }

        /**
         * Tests the task's class in the order card, UPI, option, PelmeVo, web, so a task matching
         * more than one test takes the first branch. A null task, an option task whose pay type is
         * neither WALLETS nor NET_BANKING, and any other task class all give null, which the
         * report methods accept.
         */
        public static PayMethodConfig fromResult(BasePayTask task) {

            if (task != null) {
                if (task instanceof BasePayTask.CardPayTask) {
                    // the checked value is always null, so a card task always yields addCard
                    if (!TextUtils.isEmpty(null)) {
                        return PayMethodConfig.saveCard;
                    } else {
                        return PayMethodConfig.addCard;
                    }
                } else if (task instanceof BasePayTask.UpiPayTask) {
                    // The trade number becomes the label and the task's payParams is reused as the
                    // kind, so the reported level is whatever the task carries.
                    return new UpiConfig(
                            PayChannel.UPI,
                            ((BasePayTask.UpiPayTask) task).tradeNo, AppHelper.removeMarkers(""),
                            ((BasePayTask.UpiPayTask) task).payParams
                    );

                } else if (task instanceof BasePayTask.OptionPayTask) {
                    BasePayTask.OptionPayTask temp = ((BasePayTask.OptionPayTask) task);
                    PayType type = temp.payType;
                    String tradeNo2 = temp.tradeNo2;
                    ConfigKind kind = temp.payParams;

                    // Both option branches put tradeNo2 in the label and tradeNo in the
                    // description and differ only in channel; a net-banking task with tradeNo2 B
                    // and tradeNo C yields label B and description C.
                    if (type == PayType.WALLETS) {
                        String tradeNo = temp.tradeNo;
                        return new WalletConfig(
                                PayChannel.WALLET,
                                tradeNo2, tradeNo, kind);

                    } else if (type == PayType.NET_BANKING) {
                        String tradeNo = temp.tradeNo;
                        return new NetBankingConfig(
                                PayChannel.NET_BANKING,
                                tradeNo2, tradeNo, kind);
                    }

                } else if (task instanceof BasePayTask.PelmeVoTask) {
                    return new PelmeVoConfig(PayChannel.SIMPLE_PAY,
                            AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers(""),
                            ConfigKind.PLAIN
                    );
                } else if (task instanceof BasePayTask.WebPayTask) {
                    return new WebPayConfig(PayChannel.WEB_PAY,
                            AppHelper.removeMarkers(""),
                            AppHelper.removeMarkers(""),
                            ConfigKind.PLAIN
                    );
                }
            }
            return null;
        }
    }

    /**
     * Builds a failure event from the order, the error code and label in info, the config parts
     * and the task's pay type and trade number; info is read without a check, so it must be
     * non-null.
     */
    public static void reportOrderFailure(Activity host, PayOrder order, TypedLabel info, PayMethodConfig type, BasePayTask task) {
        if (order == null || host == null) {return;}
        String phoneNumber = order.getPhoneNumber();
        // A null or empty phone number is replaced by the same AppHelper constant used for other
        // missing fields.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = AppHelper.removeMarkers("");
        }


        String typeName, description, label, kind;
        // String.valueOf goes through ConfigKind.toString, so a card config sends 2; a config
        // whose kind is null sends the text null.
        if (type != null) {
            typeName = type.getTypeName();
            kind = String.valueOf(type.kind);
            label = type.label;
            description = type.description;
        } else {
            typeName = AppHelper.removeMarkers("");
            label = AppHelper.removeMarkers("");
            description = AppHelper.removeMarkers("");
            kind = AppHelper.removeMarkers("");
        }

        PayType payType = null;
        String tradeNo = null;

        // Without a task, getPayTypeFor and getPMidGroupFor receive null for both the pay type and
        // the trade number.
        if (task != null) {
            payType = task.payType;
            tradeNo = task.tradeNo;
        }

        EventLogger.getInstance().log2(host,
                AppHelper.removeMarkers("pay(_or)der*_fa+il"), order.getUid(),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
                AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
                AppHelper.removeMarkers("uid"), order.getUid(),
                AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
                AppHelper.removeMarkers("uni(t"), order.getUnit(),
                AppHelper.removeMarkers("pho(ne"), phoneNumber,
                AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                AppHelper.removeMarkers("pay(_ch)ann*el"), order.getPayTypeFor(payType, tradeNo),
                AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroupFor(payType, tradeNo),
                AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
                AppHelper.removeMarkers("che(cks)um"), order.getChecksum(),
                AppHelper.removeMarkers("err(_co)de"), String.valueOf(info.code),
                AppHelper.removeMarkers("msg"), info.label,
                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), typeName,
                AppHelper.removeMarkers("pay(_or)der*_na+me"), label,
                AppHelper.removeMarkers("pay(_or)der*_co+de"), description,
                AppHelper.removeMarkers("pay(_or)der*_le+vel"), kind);
    }


    /**
     * Like reportOrderFailure but for a finished transaction: it also sends the separate orderId
     * argument beside the order's own id and statusCode as text, so 0 becomes "0"; it tolerates a
     * null payStatus, does not normalize the phone number and omits the checksum.
     */
    public static void reportOrderResult(Activity host, PayOrder order, String orderId, int statusCode, TypedLabel payStatus, PayMethodConfig type, BasePayTask task) {
        if (order == null || host == null) {return;}

        String typeName, description, label, kind;
        if (type != null) {
            typeName = type.getTypeName();
            kind = String.valueOf(type.kind);
            label = type.label;
            description = type.description;
        } else {
            typeName = AppHelper.removeMarkers("");
            label = AppHelper.removeMarkers("");
            description = AppHelper.removeMarkers("");
            kind = AppHelper.removeMarkers("");
        }
        PayType payType = null;
        String tradeNo = null;

        if (task != null) {
            payType = task.payType;
            tradeNo = task.tradeNo;
        }


        EventLogger.getInstance().log2(host,
                AppHelper.removeMarkers("pay(_or)der*_tr+ans,act-ion._re/sul0t"), order.getUid(),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
                AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
                AppHelper.removeMarkers("ord(er_)id"), orderId,
                AppHelper.removeMarkers("uid"), order.getUid(),
                AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
                AppHelper.removeMarkers("uni(t"), order.getUnit(),
                AppHelper.removeMarkers("pho(ne"), order.getPhoneNumber(),
                AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                AppHelper.removeMarkers("pay(_ch)ann*el"), order.getPayTypeFor(payType, tradeNo),
                AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroupFor(payType, tradeNo),
                AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
                AppHelper.removeMarkers("res(ult"), String.valueOf(statusCode),
                AppHelper.removeMarkers("err(_co)de"), payStatus != null ? String.valueOf(payStatus.code) : AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("msg"), payStatus != null ? payStatus.label : AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), typeName,
                AppHelper.removeMarkers("pay(_or)der*_na+me"), label,
                AppHelper.removeMarkers("pay(_or)der*_co+de"), description,
                AppHelper.removeMarkers("pay(_or)der*_le+vel"), kind);
    }

    /**
     * Sends the order's fields with status as the last value; it takes a ComponentActivity, a
     * narrower host type than the other report methods.
     */
    public static void reportOrderHome(ComponentActivity host, PayOrder order, String status) {
        if (order == null || host == null) {return;}
        EventLogger.getInstance().log2(host,
               AppHelper.removeMarkers("pay(_or)der*_ho+me_,con-fig"), order.getUid(),
               AppHelper.removeMarkers("gam(e_p)ay_*mid"), order.getMid(),
               AppHelper.removeMarkers("m_o(rde)r_i*d"), order.getOrderId(),
               AppHelper.removeMarkers("uid"), order.getUid(),
               AppHelper.removeMarkers("amo(unt"), order.getPayAmount(),
               AppHelper.removeMarkers("uni(t"), order.getUnit(),
               AppHelper.removeMarkers("pho(ne"), order.getPhoneNumber(),
               AppHelper.removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
               AppHelper.removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
               AppHelper.removeMarkers("ord(er_)nam*e"), order.getOrderName(),
               AppHelper.removeMarkers("che(cks)um"), order.getChecksum(),
               AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
               AppHelper.removeMarkers("res(ult"), status);
    }



    /**
     * Compares the current thread with the thread of the main Looper, which is the UI thread on
     * Android.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Looks the order up in PayManager by id and needs both its uid and mid; a missing order, uid
     * or mid ends the call without logging anything.
     */
    public static void launchNativePay(Activity host,String orderId, PayChannel channel){
        if(TextUtils.isEmpty(orderId) || channel == null || host == null){return;}
        String uId = null;
        String mid = null;
        PayOrder order = PayManager.INSTANCE.getOrder(orderId);
        if (order != null) {
            uId = order.getUid();
            mid = order.getMid();
        }
        if(TextUtils.isEmpty(uId) || TextUtils.isEmpty(mid)){return;}
        // Off the main thread it only logs an error and returns, so no event is sent from worker
        // threads.
        if (!isMainThread()){
            Logger.logError(logTag,AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
            return;
        }
        // The pay channel field is a fixed value; the chosen channel travels only as its name in
        // the final pair.
        EventLogger.getInstance().log2(host,
                AppHelper.removeMarkers("pay(_na)tiv*e_p+ay_,typ-e_c.lic/k"), uId,
                AppHelper.removeMarkers("gam(e_p)ay_*mid"), mid,
                AppHelper.removeMarkers("m_o(rde)r_i*d"), orderId,
                AppHelper.removeMarkers("uid"), uId,
                AppHelper.removeMarkers("pay(_ch)ann*el"), AppHelper.removeMarkers("cas(hfr)ee"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), channel.name);
    }

    /**
     * An empty channel id is logged as an error, but the event below is still sent with that id.
     */
    public static void activateChannel(String channelId){
        if (TextUtils.isEmpty(channelId)){
           Logger.logError(PayUtils.logTag,AppHelper.removeMarkers("cha(nne)l i*d i+s e,mpt-y."));
        }
        // random six-digit id
         String uid = String.valueOf((int) ((Math.random() * 9.0 + 1.0) * 100000.0));
        // The uid above falls in 100000 to 999999: Math.random in [0,1) becomes [1,10) after times
        // 9 plus 1, then [100000,1000000) after times 100000, and the int cast truncates, so 0.25
        // gives 325000. No host is passed, so the PaySdk application serves as context.
        EventLogger.getInstance().log2(PaySdk.getApplication(),
                AppHelper.removeMarkers("app(_ac)tiv*e"),uid,AppHelper.removeMarkers("cha(nne)l_i*d"),channelId,
                AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
    }
}
