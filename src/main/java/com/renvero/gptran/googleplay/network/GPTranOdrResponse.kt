/*
 * Holds an order response read through Gson, where each SerializedName ties a JSON key to a
 * nullable property, and gives it a labelled toString.
 */
package com.renvero.gptran.googleplay.network

import app.text.AppHelper
import textformat.StringAppender as LogFormatter
import com.google.gson.annotations.SerializedName
import com.renvero.yapsdk.yap.network.response.OdrResponse

/**
 * productId has no SerializedName and is a var, so it can be assigned after parsing.
 */
data class GPTranOdrResponse(

    @SerializedName("uid")
    val uid: String?,

    @SerializedName("mid")
    val mid: String?,

    @SerializedName("order_id")
    val odrId: String?,

    @SerializedName("checksum")
    val checksum: String?,

    @SerializedName("amount")
    val amt: String?,

    @SerializedName("msg")
    val msg: String?,

    @SerializedName("m_order_id")
    val mOdrId: String?,

    var productId: String?

) : OdrResponse() {
    override fun toString(): String {
        // Each appendWithChild call gets the builder, one field value and the label text of the
        // following field, so labels and values alternate.
        return buildString {
            append(AppHelper.removeMarkers("GPT(ran)Odr*Res+pon,se(-uid.="))
            LogFormatter.appendWithChild(this, uid, ", m(id=")
            LogFormatter.appendWithChild(this, mid, ", o(drI)d=")
            LogFormatter.appendWithChild(this, odrId, ", c(hec)ksu*m=")
            LogFormatter.appendWithChild(this, checksum, ", a(mt=")
            LogFormatter.appendWithChild(this, amt, ", m(sg=")
            LogFormatter.appendWithChild(this, msg, ", m(Odr)Id=")
            LogFormatter.appendWithChild(this, mOdrId, ", p(rod)uct*Id=")
            append(productId)
            append(')')
        }
    }
}
