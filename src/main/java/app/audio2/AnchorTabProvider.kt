/*
 * Returns the string stored under a decoded key in the AvatarLoader instance, falling back to the
 * Message default tab.
 */
package app.audio2

import app.text.StringDecoder

object AnchorTabProvider : () -> String? {
    override fun invoke(): String? {
        val mmkv = AvatarLoader.getInstance()
        return mmkv.getString(
            StringDecoder.decode("anc(hor)_cu*rre+nt_,tab"),
            AvatarLoader.Message.DEFAULT_SHOW_TAB
        )
    }
}
