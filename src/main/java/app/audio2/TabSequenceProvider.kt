/*
 * Reads a String array stored as an object under a decoded key in the AvatarLoader instance,
 * passing null as the fallback value.
 */
package app.audio2

import app.text.StringDecoder

object TabSequenceProvider : () -> Array<String>? {
    override fun invoke(): Array<String>? {
        val mmkv = AvatarLoader.getInstance()
        return mmkv.getObject(
            Array<String>::class.java,
            StringDecoder.decode("tab(_se)que*nce"),
            null
        ) as Array<String>?
    }
}
