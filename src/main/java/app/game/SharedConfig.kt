/*
 * Lazily reads one long from cloud config on first access and keeps it; it is 0 when the key is
 * absent.
 */
package app.game

import app.chat.holder.CustomViewHolderFactory
import app.text.AppHelper

object SharedConfig {
    val config: Long by lazy {
        CustomViewHolderFactory.getCloudConfig(
            AppHelper.removeMarkers("bas(e"),
            AppHelper.removeMarkers("fun(_so)cia*l_g+ame")
        ).getLong(AppHelper.removeMarkers("con(fig)_re*q_i+nte,rva-l_s.eco/nds"), 0L)
    }
}
