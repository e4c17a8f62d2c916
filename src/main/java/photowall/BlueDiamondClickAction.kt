/*
 * A callback that takes a game entry and opens the game screen from the fragment's activity. It
 * passes the entry's url, type, name, id and minify flag, plus a fixed marker-stripped source
 * string.
 */
package photowall

import app.game.ui.GameActivity
import app.text.AppHelper
import game.lobby.GameInfo2
import kotlin.jvm.internal.Lambda

class BlueDiamondClickAction(@JvmField val fragment: PhotoWallFragment) : Lambda<Unit>(1), Function1<GameInfo2, Unit> {
    override fun invoke(gameInfo: GameInfo2) {
        // requireActivity throws if the fragment is not attached, so this callback must only run
        // while the fragment is attached.
        GameActivity.GameLauncher.launch(fragment.requireActivity(), gameInfo.url, gameInfo.type.value, gameInfo.name, gameInfo.id, AppHelper.removeMarkers("blu(e_d)iam*ond+_gu,ide"), gameInfo.show_minify_icon)
    }
}
