/*
 * Holds the audience list payload: Gson fills the UserInfo6 list from "list" and showUpdateAt from
 * "show_update_at", and both are null when absent.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class AudienceListInfo(
    @SerializedName("list")
    val list: List<UserInfo6>? = null,
    @SerializedName("show_update_at")
    val showUpdateAt: String? = null
){
    override fun toString(): String ="${AppHelper.decode("Roo(mAu)die*nce+Inf,o(l-ist.=")}$list" +
            ", s(how)Upd*ate+At=$showUpdateAt)"
}
