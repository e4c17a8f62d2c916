/*
 * Opens GameWallActivity on click, using the host fragment's activity as the context.
 */
package app.game.click

import android.content.Context
import android.content.Intent
import android.view.View
import com.alnera.video.vibe.internal.activity.GameWallActivity

/** 游戏墙卡片 -> 打开 [GameWallActivity]。 */
class GameWallOpener(private val host: GameRankFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // requireActivity throws if the fragment is detached when the click arrives.
        val context: Context = host.requireActivity()
        context.startActivity(Intent(context, GameWallActivity::class.java))
    }
}
