/*
 * Carries the server's reply to a Google Play order as a ResultStatusResponse subclass that Gson
 * fills from the JSON keys named in each annotation. Seven fields have private setters, checksum
 * is private outright, and productId and skuType stay writable. equals, hashCode and toString all
 * cover the same ten fields.
 */
package app.pay.store

import app.pay.response.ResultStatusResponse
import com.google.gson.annotations.SerializedName

class OrderGooglePlayResponse : ResultStatusResponse() {

    @SerializedName("unit") var unit: String? = null
            private set

    @SerializedName("uid") var uid: String? = null
            private set

    @SerializedName("mid") var mid: String? = null
            private set

    @SerializedName("order_id") var orderId: String? = null
            private set

    /**
     * Not readable from outside; only equals, hashCode and toString below use it.
     */
    @SerializedName("checksum") private var checksum: String? = null

    @SerializedName("amount") var amount: String? = null
            private set

    @SerializedName("msg") var msg: String? = null
            private set

    @SerializedName("m_order_id") var mOrderId: String? = null
            private set

    @SerializedName("product_id") var productId: String? = null

    @SerializedName("sky_type") var skuType: String? = null

    /**
     * Fields inherited from ResultStatusResponse are not compared, so two replies that differ only
     * there count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderGooglePlayResponse) return false
        if (uid != other.uid) return false
        if (mid != other.mid) return false
        if (orderId != other.orderId) return false
        if (checksum != other.checksum) return false
        if (amount != other.amount) return false
        if (msg != other.msg) return false
        if (mOrderId != other.mOrderId) return false
        if (unit != other.unit) return false
        if (productId != other.productId) return false
        if (skuType != other.skuType) return false
        return true
    }

    /**
     * Uses the same ten fields as equals, with null counting as 0, so equal objects hash alike.
     * With only uid = "a" set, the result is 97 multiplied by 31 nine times over, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (checksum?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (mOrderId?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (skuType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the fields in the order equals checks them, including checksum; unset ones print as
     * null.
     */
    override fun toString(): String {
        return buildString {
            append("OrderGooglePlayResponse(")
                .append("uid=").append(uid).append(", ")
                .append("mid=").append(mid).append(", ")
            append("orderId=").append(orderId).append(", ")
            append("checksum=").append(checksum).append(", ")
            append("amount=").append(amount).append(", ")
            append("msg=").append(msg).append(", ")
            append("mOrderId=").append(mOrderId).append(", ")
            append("unit=").append(unit).append(", ")
            append("productId=").append(productId).append(", ")
            append("skuType=").append(skuType).append(")")
        }
    }
}
