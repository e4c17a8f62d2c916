/*
 * Describes a recharge activity as four Gson-mapped integer codes, with constants naming known
 * values for the type and UI codes.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class RechargeAct(
    
    @SerializedName("act_type")
    var actType: Int = 0,
    
    @SerializedName("recharge_act_cd")
    var rechargeActCd: Int = 0,
    
    @SerializedName("recharge_act_pw")
    var rechargeActPw: Int = 0,
    
    @SerializedName("recharge_act_ui")
    var rechargeActUi: Int = 0
) {

    /**
     * Every RECHARGE_TYPE_* and RECHARGE_UI_* value is nonzero, so a field left at its default of
     * 0 matches none of them.
     */
    companion object {
        const val RECHARGE_TYPE_ONCE: Int = 1
        const val RECHARGE_TYPE_COMM: Int = 2
        const val RECHARGE_TYPE_MONDAY: Int = 5
        const val RECHARGE_UI_SPLIT: Int = 3
        const val RECHARGE_UI_DEFAULT: Int = 1
        const val RECHARGE_UI_DISCOUNT: Int = 2
    }
}
