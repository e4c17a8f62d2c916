/*
 * Returns the integer stored under a decoded key, or 120 when nothing is stored.
 */
package app.audio2

import app.text.StringDecoder

object RefreshIntervalProvider : () -> Int {
    override fun invoke(): Int {
        val mmkv = AvatarLoader.getInstance()
        return mmkv.getInt(StringDecoder.decode("ref(res)h_t*ab_+dur,ati-on"), 120)
    }
}
