/*
 * Constant strings and numbers for gifting: tags for where a send comes from, tab and table names,
 * send modes, error codes and two multiplier divisors. The error codes are Strings, so compare
 * them with equals, not ==.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class GiftModelKt {

    public static final String FROM_GIFT_GUIDE = "gift_guide";
    public static final String FROM_TAKE_MIC = "take_mic";
    public static final String FROM_MIC_RENEWAL = "mic_renewal";
    /**
     * This divisor is a float, so an int divided by it keeps the fraction: 25000 / 10000f gives
     * 2.5. The int divisor below at 100 would truncate under int division.
     */
    public static final float LUCKY_GIFT_WON_MUL_MODULUS =10000f;
    public static final int SUPER_LUCKY_GIFT_WON_MUL_MODULUS=100;
    public static final String TAB_GIFT_BAG = "bag";
    public static final String TABLE_GIFT_INFO = "gift_info";

    public static final String TYPE_SEND_GIFT_MULTIPLE_USER_ON_MIC = "multiple_user_on_mic";
    public static final String TYPE_SEND_GIFT_SINGLE = "single";

    public static final String NOT_ENOUGH_GEMS = "4033";

    public static final String SEND_BAG_GIFT_ERROR = "1101";
}
