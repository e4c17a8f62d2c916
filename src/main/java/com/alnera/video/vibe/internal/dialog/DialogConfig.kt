/*
 * Holds a title plus three title, content and enabled triples, one each for lock, background and
 * window, with the JSON key names given by SerializedName. toString prints every field in
 * declaration order between decoded labels and ends with a closing parenthesis.
 */
package com.alnera.video.vibe.internal.dialog

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * The seven String fields are non-null and have no defaults, so Kotlin callers must supply all of
 * them; only the three enable flags default to true.
 */
data class DialogConfig(
    @SerializedName(value = "title")
    val title: String,
    @SerializedName(value = "lock_title")
    val lockTitle: String,
    @SerializedName(value = "lock_content")
    val lockContent: String,
    @SerializedName(value = "lock_enable")
    val lockEnable: Boolean = true,
    @SerializedName(value = "background_title")
    val backgroundTitle: String,
    @SerializedName(value = "background_content")
    val backgroundContent: String,
    @SerializedName(value = "background_enable")
    val backgroundEnable: Boolean = true,
    @SerializedName(value = "window_title")
    val windowTitle: String,
    @SerializedName(value = "window_content")
    val windowContent: String,
    @SerializedName(value = "window_enable")
    val windowEnable: Boolean = true
) {
    /**
     * Booleans appear as true or false, and strings are appended as they are, without quotes.
     */
    override fun toString(): String =
        StringDecoder.decode("Bac(kgr)oun*dSt+art,Dat-a(t.itl/e=") + title +
            StringDecoder.decode(", l(ock)Tit*le=") + lockTitle +
            StringDecoder.decode(", l(ock)Con*ten+t=") + lockContent +
            StringDecoder.decode(", l(ock)Ena*ble+=") + lockEnable +
            StringDecoder.decode(", b(ack)gro*und+Tit,le=") + backgroundTitle +
            StringDecoder.decode(", b(ack)gro*und+Con,ten-t=") + backgroundContent +
            StringDecoder.decode(", b(ack)gro*und+Ena,ble-=") + backgroundEnable +
            StringDecoder.decode(", w(ind)owT*itl+e=") + windowTitle +
            StringDecoder.decode(", w(ind)owC*ont+ent,=") + windowContent +
            StringDecoder.decode(", w(ind)owE*nab+le=") + windowEnable + ')'
}
