/*
 * On animation end, copies the combo count held in a shared int ref into the gift. It then shows
 * the combo view at this position and calls the layout's two lucky-gift follow-ups. The start,
 * repeat and cancel callbacks do nothing.
 */
package app.gift5

import android.animation.Animator
import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import kotlin.jvm.internal.Ref

class GiftAnimationEndListener(
    private val gift: StreamerGift,
    private val comboRef: Ref.IntRef,
    private val layout: LiveRoomGiftStreamerLayout,
    private val position: Int
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The ref is read when the animation ends, not when the listener is built, so changes made
        // during the animation are included.
        val comb = comboRef.element
        gift.currentCombo = comb
        layout.showComboGift(gift, position, 400)
        LiveRoomGiftStreamerLayout.postComboLuckyGift(layout, gift)
        LiveRoomGiftStreamerLayout.sendShareLuckyGift(gift)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
