/*
 * Reacts to the end of an avatar fade: unless instant is true, it makes the holder image fully
 * visible, loads an image into it and shows the cover. It then reports the outcome through the
 * blur view's scrollAction callback. The action string picks the path: an empty action loads the
 * current model's low-resolution avatar, and any other action loads a fixed resource. "fresh" and
 * "load" report only while the matching flag on the blur view is set, and that flag is then
 * cleared. The listener keeps no state of its own, and the start, repeat and cancel events are
 * ignored.
 */
package app.live.ui2

import android.animation.Animator
import app.audio2.Logger
import app.image.target.ImageLoader
import app.text.StringDecoder as EnDecoder
import app.ui.util.ViewUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.view.BlurFrameLayout

class AvatarFadeListener(
    val instant: Boolean,
    val blurView: BlurFrameLayout,
    val action: String
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // When instant is true the end of the animation changes nothing.
        if (!instant) {
            // Sets full opacity whatever alpha the animation left behind.
            blurView.ivHolder.alpha = 1f

            if (action.isEmpty()) {
                ImageLoader.loadThumbnail(
                    blurView.ivHolder,
                    blurView.currentModel?.avatarUrlLow ?: EnDecoder.decode(""),
                    R.mipmap.sbs,
                    false,
                    true
                )
            } else {
                ImageLoader.loadResource(
                    blurView.ivHolder.context,
                    blurView.ivHolder,
                    R.mipmap.sbs
                )
            }
            // The second argument is true only for an empty action, matching the branch that
            // loaded the avatar URL above.
            blurView.setCoverVisible(true, action.isEmpty())
            ViewUtils.makeInvisible(blurView.iv)
            // If action is "fresh" but shouldFresh is false, control falls through to the select
            // branch below, and so does "load" without shouldLoad.
            if (blurView.shouldFresh && action == "fresh") {
                blurView.scrollAction?.invoke(EnDecoder.decode("fre(sh"))
                blurView.shouldFresh = false
                Logger.debug(
                    EnDecoder.decode("xhs(-Bl)urF*ram+eLa,you-t"),
                    EnDecoder.decode("fre(sh,)sel*Pos+:") + blurView.curPos
                )
            } else if (blurView.shouldLoad && action == "load") {
                blurView.scrollAction?.invoke(EnDecoder.decode("loa(d_m)ore"))
                blurView.shouldLoad = false
                Logger.debug(
                    EnDecoder.decode("xhs(-Bl)urF*ram+eLa,you-t"),
                    EnDecoder.decode("loa(d m)ore*,se+lPo,s:") + blurView.curPos
                )
            } else {
                blurView.scrollAction?.invoke(EnDecoder.decode("sel(ect"))
                // Fires one extra callback when the second-to-last entry is selected; for example,
                // with 10 entries it fires at curPos 8. With fewer than 2 entries, size - 2 is
                // negative and never matches.
                if (blurView.curPos == blurView.data.size - 2) {
                    blurView.scrollAction?.invoke(EnDecoder.decode("aut(o_l)oad*_mo+re"))
                }
                Logger.debug(
                    EnDecoder.decode("xhs(-Bl)urF*ram+eLa,you-t"),
                    EnDecoder.decode("sel(ect),se*lPo+s:") + blurView.curPos
                )
                // Preload the avatar of the following entry, if there is one
                val nextInfo = blurView.data.getOrNull(blurView.curPos + 1)
                // getOrNull yields null when curPos is the last index, so nothing is preloaded at
                // the end of the data.
                if (nextInfo != null) {
                    ImageLoader.loadThumbnail(
                        blurView.nextAvatarView,
                        nextInfo.avatarUrlLow,
                        R.mipmap.sbs,
                        false,
                        true
                    )
                }
            }
        }
    }
}
