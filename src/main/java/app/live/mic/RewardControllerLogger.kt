/*
 * A no-argument callback that writes one debug line to the logger, built from the item index and
 * the controller's string form, under a fixed tag.
 */
package app.live.mic

import androidx.appcompat.app.EW
import logging.Logger
import app.live.model.LiveRewardTips
import app.text.removeMarkers
import kotlin.jvm.internal.Lambda

class RewardControllerLogger(
    private val itemIndex: Int,
    private val controller: LiveRewardTips,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val builder = StringBuilder()
        builder.append("che(ckA)nch*orA+nim, fi-nis.h m/icI0d=".removeMarkers())
        EW.Fv(builder, itemIndex, ",it(em=")
        // The controller is appended last, after the index text, so its string form ends the
        // message.
        Logger.d("Roo(mPa)rty*Mic+Rew,ard-Con.tro/lle0r".removeMarkers(), builder.append(controller).toString())
    }
}
