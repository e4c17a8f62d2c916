// Stand-in for the maker's private payment SDK (com.base.paysdk): PayType, the payment options (each with the value
// stored in preferences). Written from the callers in this tree.
package com.base.paysdk.pay.model;

public enum PayType {
    NULL("NULL"),
    WALLETS("WALLETS"),
    NET_BANKING("NET_BANKING"),
    UPI("UPI"),
    PelmeVo("PelmeVo"),
    WebPay("WebPay"),
    DeeplinkPay("DeeplinkPay");

    public final String value;

    PayType(String value) {
        this.value = value;
    }

    /** The option stored as value, or NULL for an unknown or empty value. */
    public static PayType fromValue(String value) {
        if (value != null) {
            for (PayType type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
        }
        return NULL;
    }
}
