/*
 * Describes a notification command that Gson fills from JSON keys for a trader's coin amount,
 * nickname, order id, transfer type and order status. Equality, hashing and the text form are
 * written by hand, and all three cover the same five fields, so two commands with equal fields are
 * equal and hash alike.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName
import app.text.AppHelper

data class TraderCmd(
    @SerializedName("coins")
    val coins: Int,

    @SerializedName("trader_nickname")
    val nickName: String,

    @SerializedName("m_order_id")
    val mOrderId: String,

    @SerializedName("transfer_type")
    val transferType: Int,

    @SerializedName("order_status")
    val orderStatus: Int,
) : NotificationCmd() {
    /**
     * Folds each field in with a multiplier of 31, starting from coins. The Int fields
     * transferType and orderStatus are added as they are, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = coins
        result = 31 * result + nickName.hashCode()
        result = 31 * result + mOrderId.hashCode()
        result = 31 * result + transferType
        result = 31 * result + orderStatus
        return result
    }

    override fun toString(): String = AppHelper.decode("Tra(der)Cmd*(co+ins,=") +
            coins.toString() + ", n(ick)Nam*e=" +
            nickName + ", m(Ord)erI*d=" +
            mOrderId + ", t(ran)sfe*rTy+pe=" +
            transferType + ", o(rde)rSt*atu+s=" + orderStatus + ')'

    /**
     * Compares the same fields as hashCode, in declaration order, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TraderCmd) return false

        if (coins != other.coins) return false
        if (nickName != other.nickName) return false
        if (mOrderId != other.mOrderId) return false
        if (transferType != other.transferType) return false
        if (orderStatus != other.orderStatus) return false

        return true
    }
}
