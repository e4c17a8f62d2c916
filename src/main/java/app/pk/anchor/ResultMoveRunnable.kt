/*
 * Second stage of the result animation. It derives a translation from the two screen positions and
 * the container's size. Over 666 ms, it moves the result icon there while shrinking it from 1.0 to
 * 0.4 scale, and EffectAnimatorListener receives the end.
 */
package app.pk.anchor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import app.audio2.AppLogger
import app.settings.store.AppSettings
import app.text.removeMarkers as deobfuscate

internal class ResultMoveRunnable(
    private val holder: PkResultHolder,
    private val currentLocation: IntArray,
    private val startLocation: IntArray
) : Runnable {
    override fun run() {
        if (AppSettings.isEasterEgg) {
            AppLogger.d(deobfuscate("Roo(mPK)Res*ult+Con,tro-lle.r"), deobfuscate("pla(yPK)Res*ult+Ani,m o-nAn.ima/tio0nEn1d s2tar3tPo4s=") + currentLocation[0] + '-' + currentLocation[1])
        }
        // Container start x minus the icon's current x and the container width, plus offsetX. For
        // example, start 300, current 100, width 80, offset 30 gives 300-(100+80)+30=150; y works
        // the same with height and offsetY.
        val moveX = (startLocation[0] - (currentLocation[0] + holder.resultContainer.width)) + holder.offsetX
        val moveY = (startLocation[1] - (holder.resultContainer.height + currentLocation[1])) + holder.offsetY
        if (AppSettings.isEasterEgg) {
            AppLogger.d(deobfuscate("Roo(mPK)Res*ult+Con,tro-lle.r"), deobfuscate("pla(yMa)gic*Ani+m d,x=") + moveX + deobfuscate(" dy(=") + moveY + deobfuscate(" si(ze=") + holder.resultContainer.width + '-' + holder.resultContainer.height + deobfuscate(" of(fse)tY=") + holder.offsetY)
        }
        val animatorSet = AnimatorSet()
        animatorSet.duration = 666
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(holder.resultIcon, deobfuscate("tra(nsl)ati*onX"), holder.resultIcon.translationX, moveX.toFloat()),
            ObjectAnimator.ofFloat(holder.resultIcon, deobfuscate("tra(nsl)ati*onY"), holder.resultIcon.translationY, moveY.toFloat()),
            ObjectAnimator.ofFloat(holder.resultIcon, deobfuscate("sca(leX"), 1.0f, 0.4f),
            ObjectAnimator.ofFloat(holder.resultIcon, deobfuscate("sca(leY"), 1.0f, 0.4f)
        )
        animatorSet.addListener(EffectAnimatorListener(holder))
        animatorSet.start()
    }
}
