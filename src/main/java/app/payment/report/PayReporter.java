/*
 * Builds analytics events for the payment flow and sends each through EventLogger.log2 as an event
 * key, an id, then alternating key/value arguments, including the ConfigKeys extra pair.
 * PayChannel and PayMethodInfo describe the payment route. fromRequest turns a TranTask into a
 * PayMethodInfo, which reportTransactionResult and reportOrderFailure flatten into type, name,
 * code and level fields. The three native reporters look the order up in TransactionManager by id
 * and drop the event when the order, uid or merchant id is missing. They also log an error instead
 * of reporting when called off the main thread. The remaining reporters take their data directly
 * and at most return early on a null order or activity.
 */
package app.payment.report;

import app.tran.web.WebTranActivity;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranError;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;

import androidx.activity.ComponentActivity;
import app.transaction.PaySdk;
import app.transaction.TransactionManager;
import app.transaction.task.TranTask;
import analytics2.EventLogger;
import app.util6.Logger;

import static app.text.AppHelper.removeMarkers;

public class PayReporter {

    /**
     * Tag for the error messages written when a reporter is called off the main thread or given an
     * empty channel id.
     */
    public static final Logger.LogTag logger = new Logger.LogTag(removeMarkers("Rep(ort)Uti*l"));

    /**
     * Wraps one string value. The value is what the reporters send as the pay type name, either
     * directly or through PayMethodInfo.getTypeName.
     */
    public static final class PayChannel {
        public PayChannel(String str) {
            this.value = str;
        }

        public final String value;
        public static final PayChannel SIMPLE_PAY = new PayChannel(removeMarkers("sim(ple)Pay"));
        public static final PayChannel CARD = new PayChannel(removeMarkers("add(_ca)rd"));
        public static final PayChannel SAVE_CARD_CHANNEL = new PayChannel(removeMarkers("sav(e_c)ard"));
        public static final PayChannel UPI = new PayChannel(removeMarkers("upi"));
        public static final PayChannel WALLET = new PayChannel(removeMarkers("wal(let)s"));
        public static final PayChannel NET_BANKING = new PayChannel(removeMarkers("net(_ba)nki*ng"));
        public static final PayChannel DEBIT_CARD = new PayChannel(removeMarkers("car(d"));

        static {
            removeMarkers("web(Pay");
        }
    }

    /**
     * Describes one payment route: a channel, a method string, an extra string and a level.
     * Reporters copy these into the type, name, code and level fields of an event.
     */
    public static class PayMethodInfo {
        /**
         * Reporters turn this into text with String.valueOf, which uses the overridden toString.
         * LEVEL_2, for example, is sent as "2".
         */
        public static final class PayMethodLevel {
            public final int code;
            public static final PayMethodLevel LEVEL_1 = new PayMethodLevel(1);
            public static final PayMethodLevel LEVEL_2 = new PayMethodLevel(2);

            public PayMethodLevel(int code) {
                this.code = code;
            }

            @Override
            public final String toString() {
                return String.valueOf(this.code);
            }
        }

        public final String method;
        public final String extra;
        public final PayChannel type;
        public final PayMethodLevel level;

        /**
         * None of the four subclasses adds state; they differ only by runtime type. Their pairing
         * with channels is set in fromRequest: UPI is built as WalletPayMethod, MELRIVO as
         * CardPayMethod with the WALLET channel, and NB as BankPayMethod.
         */
        public static final class PlainPayMethod extends PayMethodInfo {
            public PlainPayMethod(PayChannel yapPayChannel, String checkout, String bank, PayMethodLevel grade) {
                super(yapPayChannel, checkout, bank, grade);
            }
        }

        public static final class WalletPayMethod extends PayMethodInfo {
            public WalletPayMethod(PayChannel yapPayChannel, String checkout, String bank, PayMethodLevel grade) {
                super(yapPayChannel, checkout, bank, grade);
            }
        }

        public static final class BankPayMethod extends PayMethodInfo {
            public BankPayMethod(PayChannel yapPayChannel, String checkout, String bank, PayMethodLevel grade) {
                super(yapPayChannel, checkout, bank, grade);
            }
        }

        public static final class CardPayMethod extends PayMethodInfo {
            public CardPayMethod(PayChannel yapPayChannel, String checkout, String bank, PayMethodLevel grade) {
                super(yapPayChannel, checkout, bank, grade);
            }
        }

        /**
         * ADD_CARD and SAVE_CARD are shared instances, so every card task maps to one of these two
         * objects and not a new one.
         */
        public static final PayMethodInfo ADD_CARD = new PayMethodInfo(PayChannel.CARD, removeMarkers("add(_ca)rd"), removeMarkers(""), PayMethodLevel.LEVEL_2);
        public static final PayMethodInfo SAVE_CARD = new PayMethodInfo(PayChannel.SAVE_CARD_CHANNEL, removeMarkers("sav(e_c)ard"), removeMarkers(""), PayMethodLevel.LEVEL_2);

        /**
         * Maps a task to its pay method, or returns null for a null request, an unlisted task
         * type, or an OptionTask whose option is neither MELRIVO nor NB. Arguments are positional
         * (type, method, extra, level), so for an IpuTask method is its tranType. For an
         * OptionTask, method is odrData and extra is tranType.
         */
        public static PayMethodInfo fromRequest(TranTask request) {
            if (request == null) {
                return null;
            }
            if (request instanceof TranTask.CardTask) {
                // A card task whose extraInfo is null or empty maps to ADD_CARD; any other card
                // task maps to SAVE_CARD.
                return TextUtils.isEmpty(((TranTask.CardTask) request).extraInfo) ? ADD_CARD : SAVE_CARD;
            }
            if (request instanceof TranTask.IpuTask) {
                TranTask.IpuTask upiTask = (TranTask.IpuTask) request;
                String payChannel = upiTask.tranType;
                PayChannel payType = PayChannel.UPI;
                String checkout = removeMarkers("");
                // The level comes from the task's callback field and is not fixed here.
                PayMethodLevel grade = upiTask.callback;
                return new WalletPayMethod(payType, payChannel, checkout, grade);
            }
            if (request instanceof TranTask.OptionTask) {
                TranTask.OptionTask paymentTask = (TranTask.OptionTask) request;
                TranOption payType = paymentTask.option;
                if (payType == TranOption.MELRIVO) {
                    PayChannel channel = PayChannel.WALLET;
                    return new CardPayMethod(channel, paymentTask.odrData, paymentTask.tranType, paymentTask.callback);
                } else if (payType == TranOption.NB) {
                    PayChannel channel = PayChannel.NET_BANKING;
                    return new BankPayMethod(channel, paymentTask.odrData, paymentTask.tranType, paymentTask.callback);
                }
            } else if (request instanceof TranTask.SimpleTask) {
                // A simple pay carries no method or extra text and is fixed at LEVEL_1.
                return new PlainPayMethod(PayChannel.SIMPLE_PAY, removeMarkers(""), removeMarkers(""), PayMethodLevel.LEVEL_1);
            }
            return null;
        }

        public final String getTypeName() {
            PayChannel yapPayChannel = this.type;
            // When type is null, the name falls back to the result of removeMarkers on an empty
            // literal, so callers never receive null from here.
            return yapPayChannel != null ? yapPayChannel.value : removeMarkers("");
        }

        public PayMethodInfo(PayChannel type, String method, String extra, PayMethodLevel grade) {
            this.type = type;
            this.method = method;
            this.extra = extra;
            this.level = grade;
        }
    }

    public static boolean isOffMainThread() {
        // Compares the calling thread with the main Looper's thread. The native reporters call
        // this last, after their order lookup, so a bad order is dropped silently before any
        // thread error is logged.
        return Thread.currentThread() != Looper.getMainLooper().getThread();
    }

    public static void reportHomeConfig(ComponentActivity activity, TranOdr result, String error) {
        // Skips the event when there is no order or activity. The error text goes out as the last
        // value of the event.
        if (result == null || activity == null) {
            return;
        }
        EventLogger.getInstance().log2(activity, removeMarkers("pay(_or)der*_ho+me_,con-fig"),
                result.getUid(),
                ConfigKeys.merchantIdKey, result.getMid(),
                ConfigKeys.orderIdKey, result.getmOdrId(),
                removeMarkers("uid"), result.getUid(),
                removeMarkers("amo(unt"), result.getTranAmt(),
                removeMarkers("uni(t"), result.getUnit(),
                removeMarkers("pho(ne"), result.getPhoneNumber(),
                removeMarkers("cal(lba)ck_*url"), result.getCallbackUrl(),
                removeMarkers("cha(nne)l_i*d"), result.getChannelId(),
                ConfigKeys.orderNameKey, result.getOdrName(),
                removeMarkers("che(cks)um"), result.getChecksum(),
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("res(ult"), error);
    }

    /**
     * Reports that a pay type was shown for an order known to TransactionManager. The pay channel
     * field is sent as the fixed TranOdr.TRAN_TYPE.FC, and the given channel supplies only the
     * type name. The channel must not be null, because its value is read without a check.
     */
    public static void reportPaymentStart(ComponentActivity host, String orderId, PayChannel channel) {

        if (TextUtils.isEmpty(orderId) || host == null) {
            return;
        }
        // The order is fetched by id; a miss leaves uid and merchantId null, and the emptiness
        // check below then drops the event.
        TranOdr order = TransactionManager.INSTANCE.getOrder(orderId);
        String uid = null;
        String merchantId = null;
        if (order != null) {
            uid = order.getUid();
            merchantId = order.getMid();
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(merchantId)) {
            return;
        }

        // Only the main thread may emit this event. On any other thread the call logs an error and
        // returns without reporting.
        if (isOffMainThread()) {
            String errMsg = removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad.");
            Logger.error(logger, errMsg);
            return;
        }

        EventLogger.getInstance().log2(host,removeMarkers("pay(_na)tiv*e_p+ay_,typ-e_s.how"),
                uid,
                ConfigKeys.merchantIdKey, merchantId,
                ConfigKeys.orderIdKey,orderId,
                removeMarkers("uid"),uid,
                removeMarkers("pay(_ch)ann*el"),TranOdr.TRAN_TYPE.FC,
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),channel.value);
    }

    /**
     * Follows the same lookup, guard and thread rules as reportPaymentStart but sends a different
     * event key. It also lists the pay channel pair before the uid pair.
     */
    public static void reportNativePay(ComponentActivity host, String orderId, PayChannel channel) {
        if (TextUtils.isEmpty(orderId) || host == null) {
            return;
        }
        TranOdr order = TransactionManager.INSTANCE.getOrder(orderId);
        String uid = null;
        String merchantId = null;
        if (order != null) {
            uid = order.getUid();
            merchantId = order.getMid();
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(merchantId)) {
            return;
        }

        if (isOffMainThread()) {
            String errMsg = removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad.");
            Logger.error(logger, errMsg);
            return;
        }

        EventLogger.getInstance().log2(host,removeMarkers("pay(_na)tiv*e_p+ay_,typ-e_b.ack"),
                uid,
                ConfigKeys.merchantIdKey, merchantId,
                ConfigKeys.orderIdKey,orderId,
                removeMarkers("pay(_ch)ann*el"),TranOdr.TRAN_TYPE.FC,
                removeMarkers("uid"),uid,
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),channel.value);
    }

    /**
     * Follows the same lookup, guard and thread rules as reportPaymentStart but sends a different
     * event key. The key/value pairs are in the same order.
     */
    public static void reportNativeCheckout(ComponentActivity host, String orderId, PayChannel channel) {
        if (TextUtils.isEmpty(orderId) || host == null) {
            return;
        }
        TranOdr order = TransactionManager.INSTANCE.getOrder(orderId);
        String uid = null;
        String merchantId = null;
        if (order != null) {
            uid = order.getUid();
            merchantId = order.getMid();
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(merchantId)) {
            return;
        }

        if (isOffMainThread()) {
            String errMsg = removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad.");
            Logger.error(logger, errMsg);
            return;
        }

        EventLogger.getInstance().log2(host,removeMarkers("pay(_na)tiv*e_p+ay_,typ-e_c.lic/k"),
                uid,
                ConfigKeys.merchantIdKey, merchantId,
                ConfigKeys.orderIdKey,orderId,
                removeMarkers("uid"),uid,
                removeMarkers("pay(_ch)ann*el"),TranOdr.TRAN_TYPE.FC,
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),channel.value);
    }

    public static void reportChannelActive(String eventResult) {
        // An empty channel id only logs an error; the event is still sent with that empty value.
        if (TextUtils.isEmpty(eventResult)) {
            String errMsg = removeMarkers("cha(nne)l i*d i+s e,mpt-y.");
            Logger.error(logger, errMsg);
        }
        // Math.random() is in [0, 1), so Number is in [1, 10), and the id below is a six-digit
        // value from 100000 to 999999. For example, 0.5 gives 5.5, which gives 550000. The id is
        // random for each call and is not tied to any stored session.
        double Number = Math.random() * 9.0 + 1.0;
        String sessionId = String.valueOf((int) ( Number * 100000.0));
        // Uses the SDK's application object as the context, so no activity is needed.
        EventLogger.getInstance().log2(PaySdk.application,  removeMarkers("app(_ac)tiv*e"),
                sessionId, removeMarkers("cha(nne)l_i*d"),eventResult,
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE);
    }


    public static void reportPayConfigFail(Activity activity, TranOdr yapTranOrder, String errorMsg) {
        // Skips the event when there is no order or activity. The error message is sent as a
        // key/value pair before the extra pair.
        if (yapTranOrder == null || activity == null) {
            return;
        }
        EventLogger.getInstance().log2(activity, removeMarkers("get(_pa)y_c*onf+ig_,fai-l"),
                yapTranOrder.getUid(),
                ConfigKeys.merchantIdKey, yapTranOrder.getMid(),
                ConfigKeys.orderIdKey, yapTranOrder.getmOdrId(),
                removeMarkers("uid"), yapTranOrder.getUid(),
                removeMarkers("amo(unt"), yapTranOrder.getTranAmt(),
                removeMarkers("uni(t"), yapTranOrder.getUnit(),
                removeMarkers("pho(ne"), yapTranOrder.getPhoneNumber(),
                removeMarkers("cal(lba)ck_*url"), yapTranOrder.getCallbackUrl(),
                removeMarkers("cha(nne)l_i*d"), yapTranOrder.getChannelId(),
                ConfigKeys.orderNameKey, yapTranOrder.getOdrName(),
                removeMarkers("che(cks)um"), yapTranOrder.getChecksum(),
                 removeMarkers("msg"),errorMsg,
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE);
    }


    public static void reportWebError(WebTranActivity activity, TranOdr order, String webErrorCode, String msg) {
        // Only the order is checked; the activity is passed to the logger as given, even if null.
        if (order == null) {
            return;
        }
        String phoneNumber = order.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = removeMarkers("");
        }
        // The order's extra info is read under a marker key, and toString is applied if present. A
        // missing entry falls back to the removeMarkers result for an empty literal.
        Object extObject = order.getExtInfo(removeMarkers("odr(_tr)an_*typ+e"));
        String payType = extObject != null ? extObject.toString() : removeMarkers("");
        // A web error has no PayMethodInfo, so the type name, order name, code and level fields
        // are sent with fixed fallback values.
        String payTypeName = removeMarkers("");
        String orderName = removeMarkers("");
        String orderCode = removeMarkers("");
        String orderLevel = removeMarkers("");

        EventLogger.getInstance().log2( activity,removeMarkers("pay(_we)b_e*rro+r"),
                order.getUid(),
                ConfigKeys.merchantIdKey, order.getMid(),
                ConfigKeys.orderIdKey, order.getmOdrId(),
                removeMarkers("uid"), order.getUid(),
                removeMarkers("amo(unt"), order.getTranAmt(),
                removeMarkers("uni(t"), order.getUnit(),
                removeMarkers("pho(ne"), phoneNumber,
                removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                removeMarkers("pay(_ch)ann*el"), order.getTranType(null, null),
                removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(null, null),
                removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                ConfigKeys.orderNameKey, order.getOdrName(),
                removeMarkers("che(cks)um"), order.getChecksum(),
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),payTypeName,
                removeMarkers("pay(_or)der*_na+me"),orderName,
                removeMarkers("pay(_or)der*_co+de"),orderCode,
                removeMarkers("pay(_or)der*_le+vel"),orderLevel,
                removeMarkers("ord(er_)pay*_ty+pe"),payType,
                removeMarkers("err(_co)de"),webErrorCode,
                removeMarkers("msg"),msg);
    }

    /**
     * Sends the outcome of a transaction, with tranResult as text and the error code and message
     * when an error is present. The methodInfo and request arguments are optional. A null
     * methodInfo gives fallback strings for its four fields. A null request passes a null option
     * and channel to getTranType and getPMidGroup.
     */
    public static void reportTransactionResult(Activity act, TranOdr order, String orderId, int tranResult, TranError error, PayMethodInfo methodInfo, TranTask request) {
        if (order == null || act == null) {
            return;
        }
        String payType;
        String orderName;
        String orderCode;
        String orderLevel;
        if (methodInfo != null) {
            payType = methodInfo.getTypeName();
            // Relies on PayMethodLevel.toString, so LEVEL_1 gives "1". A null level would give the
            // text "null" through String.valueOf.
            orderLevel = String.valueOf(methodInfo.level);
            orderName = methodInfo.method;
            orderCode =methodInfo.extra;
        } else {
            payType = removeMarkers("");
            orderName =  removeMarkers("");
            orderCode =removeMarkers("");
            orderLevel = removeMarkers("");
        }

        TranOption option = null;
        String payChannel = null;
        if (request != null) {
            option = request.option;
            payChannel = request.tranType;
        }

        EventLogger.getInstance().log2( act, removeMarkers("pay(_or)der*_tr+ans,act-ion._re/sul0t"),
                order.getUid(),
                ConfigKeys.merchantIdKey, order.getMid(),
                ConfigKeys.orderIdKey, order.getmOdrId(),
                removeMarkers("ord(er_)id"), orderId,
                removeMarkers("uid"), order.getUid(),
                removeMarkers("amo(unt"), order.getTranAmt(),
                removeMarkers("uni(t"), order.getUnit(),
                removeMarkers("pho(ne"), order.getPhoneNumber(),
                removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                removeMarkers("pay(_ch)ann*el"), order.getTranType(option, payChannel),
                removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(option, payChannel),
                removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                ConfigKeys.orderNameKey, order.getOdrName(),
                removeMarkers("res(ult"), String.valueOf(tranResult),
                removeMarkers("err(_co)de"),error != null ? String.valueOf(error.getCode()) : removeMarkers(""),
                removeMarkers("msg"),error != null ? error.getMsg() : removeMarkers(""),
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),payType,
                removeMarkers("pay(_or)der*_na+me"),orderName,
                removeMarkers("pay(_or)der*_co+de"),orderCode,
                removeMarkers("pay(_or)der*_le+vel"),orderLevel);
    }


    /**
     * Sends a failed order event. It builds its fields the same way as reportTransactionResult and
     * also replaces an empty phone number with a fallback. Unlike reportTransactionResult, error
     * must not be null, because its code and message are read directly.
     */
    public static void reportOrderFailure(Activity act, TranOdr order, TranError error, PayMethodInfo methodInfo, TranTask request) {
        if (order == null || act == null) {
            return;
        }

        String phoneNumber = order.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = removeMarkers("");
        }
        String payType;
        String orderName;
        String orderCode;
        String orderLevel;
        if (methodInfo != null) {
            payType = methodInfo.getTypeName();
            orderLevel = String.valueOf(methodInfo.level);
            orderName = methodInfo.method;
            orderCode =methodInfo.extra;
        } else {
            payType = removeMarkers("");
            orderName =  removeMarkers("");
            orderCode =removeMarkers("");
            orderLevel = removeMarkers("");
        }
        TranOption option = null;
        String payChannel = null;
        if (request != null) {
            option = request.option;
            payChannel = request.tranType;
        }

        EventLogger.getInstance().log2(act,
                removeMarkers("pay(_or)der*_fa+il"),
                order.getUid(),
                ConfigKeys.merchantIdKey, order.getMid(),
                ConfigKeys.orderIdKey, order.getmOdrId(),
                removeMarkers("uid"), order.getUid(),
                removeMarkers("amo(unt"), order.getTranAmt(),
                removeMarkers("uni(t"), order.getUnit(),
                removeMarkers("pho(ne"), phoneNumber,
                removeMarkers("cal(lba)ck_*url"), order.getCallbackUrl(),
                removeMarkers("pay(_ch)ann*el"), order.getTranType(option, payChannel),
                removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(option, payChannel),
                removeMarkers("cha(nne)l_i*d"), order.getChannelId(),
                ConfigKeys.orderNameKey, order.getOdrName(),
                removeMarkers("che(cks)um"), order.getChecksum(),
                removeMarkers("err(_co)de"),String.valueOf(error.getCode()),
                removeMarkers("msg"),error.getMsg(),
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                removeMarkers("pay(_ty)pe_*nam+e"),payType,
                removeMarkers("pay(_or)der*_na+me"),orderName,
                removeMarkers("pay(_or)der*_co+de"),orderCode,
                removeMarkers("pay(_or)der*_le+vel"),orderLevel);

    }


}
