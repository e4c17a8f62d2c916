/*
 * Gson model for the kyc flag, which stays 0 when the JSON omits it.
 */
package com.base.paysdk.pay.model;

import com.google.gson.annotations.SerializedName;

public class KycInfo {
    @SerializedName("kyc")
    private int kyc = 0;

    public final int getKyc() {
        return kyc;
    }
}
