/*
 * Holds a system message's content with a jump type and a deeplink, which Gson reads; every field
 * is nullable and starts as null, including the Int jump type.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class SystemRichInfo(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("jump_type")
    var jumpType: Int? = null,
    @SerializedName("deeplink")
    var deeplink: String? = null
){
    override fun toString(): String ="${AppHelper.decode("Sys(tem)Ric*hIn+fo(,con-ten.t=")}$content" +
            ", j(ump)Typ*e=$jumpType, d(eep)lin*k=$deeplink)"
}
