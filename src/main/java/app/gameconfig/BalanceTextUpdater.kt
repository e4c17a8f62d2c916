/*
 * Gives a callback that receives species info and writes text derived from its `specie` value into
 * the holder's rank text view.
 */
package app.gameconfig

import app.live.model.GameSpecieInfo
import kotlin.jvm.functions.Function1

class BalanceTextUpdater(val model: GameEntranceHolder) : Function1<GameSpecieInfo?, Unit> {

    override fun invoke(specie: GameSpecieInfo?) {
        // A null species is ignored, so the rank text keeps whatever it showed before.
        if (specie != null) {
            val balanceText = kotlin.jvm.internal.EY_2.bg2(specie.specie)
            // `rankText` is nullable, so nothing is written when the holder has no such view.
            model.rankText?.setText(balanceText)
        }
    }
}
