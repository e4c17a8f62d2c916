/*
 * Lowers the view's stored combo count for one gift's comboId. While the new count stays positive,
 * it stores that count and shows the gift again.
 */
package app.live.ui2

import app.audio2.AppLogger
import app.settings.store.AppSettings
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.live.view.MicMagicAnimView

/** Decrements combo count for a mic and updates display. */
internal class MicComboDecrementAction(
    private val view: MicMagicAnimView,
    private val gift: StreamerGift
) : () -> Unit {
    override fun invoke() {
        // A missing entry counts as 1, which yields 0, so nothing is stored or shown.
        val count = view.comboCounts[gift.comboId] ?: 1
        val num = count - 1
        if (AppSettings.isEasterEgg) {
            AppLogger.ErrorLogger.d(
                AppHelper.decode("Mic(Mag)icA*nim"),
                AppHelper.decode("tra(ver)seM*ic +com,boI-d=") + gift.comboId + AppHelper.decode(" nu(m=") + count
            )
        }
        // For example, a count of 3 stores 2 and replays the gift. A count of 1 leaves the stored
        // entry unchanged.
        if (num > 0) {
            view.comboCounts[gift.comboId] = num
            view.showGift(gift)
        }
    }
}
