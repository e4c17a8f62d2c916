/*
 * Holds the non-null fields of a chat tip push, filled by PushAction.parse; the custom toString
 * replaces the generated one and prints each field in declaration order.
 */
package app.model.action

import app.text.removeMarkers

data class ChatTipData(
    val scene: String, // 场景
    val fromAccount: String, // 发送人
    val age: String, // 年龄
    val countryIcon: String, // 国旗icon
    val msgId: String,  // msgId
) : PushAction() {
    override fun toString(): String =
        removeMarkers("Tip(Act)ion*Dat+a(s,cen-e=") + scene +
            ", f(rom)Acc*oun+t=" + fromAccount +
            ", a(ge=" + age +
            ", c(oun)try*=" + countryIcon +
            ", m(sgM)ark*=" + msgId + ')'
}
