/*
 * Plays the next step of a combo on a SuperLuckyGiftMagicAnimView: it decrements the stored count
 * for pos and replays the magic animation while the decremented count stays above zero.
 */
package app.live.ui2

import app.audio2.Logger
import app.settings.store.AppSettings
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.live.view.SuperLuckyGiftMagicAnimView

class SuperLuckyComboAction(
    val view: SuperLuckyGiftMagicAnimView,
    val pos: Int,
    val gift: StreamerGift,
    val counts: IntArray?,
) : () -> Unit {
    override fun invoke() {
        // A missing count is treated as 1
        val num: Int = view.comboCounts.get(pos) ?: 1
        // Example: a stored 3 becomes 2 and the animation plays again. A stored 1, or a missing
        // count, gives 0, so nothing is written back and no animation plays.
        val remaining = num - 1
        val easterEgg: Boolean = AppSettings.isEasterEgg
        // Logging happens only while the easter-egg setting is on.
        if (easterEgg) {
            Logger.d(
                AppHelper.decode("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                AppHelper.decode("tra(ver)seM*ic +com,boI-d=") + gift.comboId +
                    AppHelper.decode(" nu(m=") + num
            )
        }
        if (remaining > 0) {
            view.comboCounts.put(pos, remaining)
            view.playMagicAnim(pos, counts, gift, false)
        }
    }
}
