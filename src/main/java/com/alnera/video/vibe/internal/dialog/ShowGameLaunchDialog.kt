/*
 * Opens WebPayActivity on its routeGameMall route, then launches GameActivity with the stored game
 * id, mode, title, subtitle and showClose flag. Both launches use the same host activity and run
 * in that order.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.game.ui.GameActivity
import app.game.ui.WebPayActivity
import app.text.removeMarkers

class ShowGameLaunchDialog(private val host: FragmentActivity, private val gameId: String, private val mode: Int, private val title: String, private val subtitle: String, private val showClose: Boolean) : () -> Unit {
    override fun invoke() {
        WebPayActivity.ExtrasLauncher.show(this.host, WebPayActivity.routeGameMall)
        GameActivity.GameLauncher.launch(this.host, this.gameId, this.mode, this.title, this.subtitle, removeMarkers("hal(l_g)ame"), this.showClose)
    }
}
