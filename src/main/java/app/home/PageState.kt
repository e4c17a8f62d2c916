/*
 * Holds the live wall's UI state as LiveWallViewModel publishes it: whether a load or a pull
 * refresh is running, the loaded refresh info and an error message. Changes are made through copy,
 * so each update emits a new value.
 */
package app.home

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo

data class PageState(
    val loading: Boolean,
    val refreshing: Boolean,
    val refreshInfo: RefreshInfo<UserInfo>?,
    val error: String?
) {
    /**
     * Starting state: nothing loading, no data and no error.
     */
    constructor() : this(false, false, null, null)

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Liv(eWa)llU*iSt+ate,(is-Req.ues/tin0g="))
        builder.append(loading).append(", i(sRe)fre*shi+ng=")
        builder.append(refreshing).append(", d(ata)=")
        builder.append(refreshInfo).append(AppHelper.removeMarkers(", e(rro)r="))
        builder.append(error).append(')')
        return builder.toString()
    }
}
