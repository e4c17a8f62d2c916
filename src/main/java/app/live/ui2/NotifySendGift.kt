/*
 * When run, it stores the gift on a SuperLuckyGiftMagicAnimView, seeds that view's combo count at
 * the given position and makes the view visible. It then plays the magic animation from
 * startPosition and, if sound is enabled, logs and plays a sound file. The debug log line is
 * written only when AppSettings.isEasterEgg is set.
 */
package app.live.ui2

import app.audio2.AppLogger
import app.audio2.SoundPlayer
import app.logging.LogHelper
import app.settings.store.AppSettings
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.live.view.SuperLuckyGiftMagicAnimView
import kotlin.jvm.internal.EY_2

internal class NotifySendGift(
    private val view: SuperLuckyGiftMagicAnimView,
    private val gift: StreamerGift,
    private val position: Int,
    private val deviceLevel: Int,
    private val startPosition: IntArray
) : Runnable {
    override fun run() {
        view.currentGift = gift
        // Higher device levels get a larger starting count: deviceLevel 2 gives 10, while 0 or 1
        // gives 5.
        view.comboCounts[position] = if (deviceLevel > 1) 10 else 5
        ViewUtils.show(view)
        if (AppSettings.isEasterEgg) {
            AppLogger.ErrorLogger.d(
                AppHelper.decode("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                AppHelper.decode("set(Dat)a p*osi+tio,n=") + position + AppHelper.decode(" st(art)Pos*iti+on=") +
                    startPosition + AppHelper.decode(" de(vic)eLe*vel+=") + deviceLevel +
                    AppHelper.decode(" da(ta=") + gift + "}"
            )
        }
        // The animation and sound run only if the view still holds a gift at this point.
        if (view.currentGift != null) {
            view.playMagicAnim(position, startPosition, gift, true)
            if (SoundPlayer.isSoundEnabled()) {
                val soundResource = AppResourceUtils.getSoundResource()
                // The file is derived from the sound resource's quaternaryText, which may be null.
                // It is passed to playFile together with R.raw.is9.
                val file = EY_2.QV(soundResource?.quaternaryText)
                val tag = AppHelper.decode("Sup(erL)uck*ySo+und,Poo-lMa.nag/er")
                LogHelper.appendAndLog(
                    StringBuilder().append(AppHelper.decode("pla(ySu)per*Win+Acc,oun-tin.gSo/und0 ")),
                    soundResource?.quaternaryText,
                    AppLogger.ErrorLogger,
                    tag
                )
                SoundPlayer.playFile(file, R.raw.is9)
            }
        }
    }
}
