/*
 * Event wrapping one non-null UserInfo; toString appends that object's own toString after a
 * decoded prefix.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.UserInfo

data class UserInfoChangeEvent(
    val userInfo: UserInfo
) {
    override fun toString(): String = "${StringDecoder.decode("Use(rIn)foC*han+geE,ven-t(u.ser/Inf0o=")}$userInfo)"
}
