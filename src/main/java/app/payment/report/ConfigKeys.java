package app.payment.report;

import app.text.AppHelper;

/**
 * Keys and fixed values of the pay SDK's tracking events and its wallet / UPI app lookups. Several
 * names stand for one key: each is the same string the event calls beside it use for that key.
 */
public final class ConfigKeys {
    /** The merchant id key. */
    public static final String MID = AppHelper.removeMarkers("gam(e_p)ay_*mid");
    public static final String KEY_MID = MID;
    public static final String midKey = MID;
    public static final String merchantIdKey = MID;
    public static final String TRACKER_MERCHANT_ID = MID;

    /** The merchant order id key. */
    public static final String ORDER_ID = AppHelper.removeMarkers("m_o(rde)r_i*d");
    public static final String KEY_ODR_ID = ORDER_ID;
    public static final String KEY_M_ODR_ID = ORDER_ID;
    public static final String orderIdKey = ORDER_ID;

    /** The order name key. */
    public static final String ORDER_NAME = AppHelper.removeMarkers("ord(er_)nam*e");
    public static final String KEY_ODR_NAME = ORDER_NAME;
    public static final String orderNameKey = ORDER_NAME;
    public static final String TRACKER_ORDER_NAME = ORDER_NAME;

    /** The pay channel key, followed by the tran type. */
    public static final String KEY_TRAN_TYPE = AppHelper.removeMarkers("pay(_ch)ann*el");
    public static final String channelKey = KEY_TRAN_TYPE;

    /** The closing pair of every event: this key and {@link #EXTRA_VALUE}. */
    public static final String EXTRA_KEY = AppHelper.removeMarkers("pay(_sd)k_a*nm");
    public static final String KEY_EXTRA = EXTRA_KEY;
    public static final String extraKey = EXTRA_KEY;
    public static final String TRANSACTION_KEY = EXTRA_KEY;
    public static final String platformKey = EXTRA_KEY;
    public static final String clientKey = EXTRA_KEY;
    public static final String dataKey = EXTRA_KEY;
    public static final String signKey = EXTRA_KEY;

    public static final String EXTRA_VALUE = AppHelper.removeMarkers("pay(_sd)k");
    public static final String extraValue = EXTRA_VALUE;
    public static final String TRANSACTION_VALUE = EXTRA_VALUE;
    public static final String appKey = EXTRA_VALUE;
    public static final String clientVersionKey = EXTRA_VALUE;
    public static final String typeKey = EXTRA_VALUE;
    public static final String signValue = EXTRA_VALUE;

    public static final String DEFAULT = AppHelper.removeMarkers("def(aul)t");

    /** Tran type of the wallet with code 1006 (its tran type is its code). */
    public static final String channelValue = AppHelper.removeMarkers("100(6");

    /** The UPI intent address that the installed UPI apps answer. */
    public static final String ipuUri = AppHelper.removeMarkers("upi(://)pay");
    public static final String queryUri = ipuUri;

    /** The wallet app whose recharge screen the native wallet flow opens. */
    public static final String packageName = AppHelper.removeMarkers("net(.on)e97*.pa+ytm");
    public static final String checkPackage = packageName;

    private ConfigKeys() {
    }
}
