/*
 * A Glide target that completes the marquee title of a LuckyGiftFloatAnimView. A loaded icon is
 * added to the end of the title as an inline span, and the same event decides whether the view's
 * titleText is visible. Clearing and failure both show titleFallback. All three paths turn the
 * marquee off before setting the text.
 */
package app.live.ui2

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.live.command.LuckyGiftCmd
import app.richtext.DrawableSpan
import app.storage.AppUtils
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.live.view.LuckyGiftFloatAnimView
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

/**
 * Shows a [LuckyGiftCmd] message in a [LuckyGiftFloatAnimView].
 *
 * When the icon is loaded it is appended to the title; otherwise the fallback title is shown.
 */
class LuckyGiftTextTarget(
    val title: SpannableStringBuilder,
    val view: LuckyGiftFloatAnimView,
    val giftCmd: LuckyGiftCmd,
    val roomUid: String,
    val isPartyHead: Boolean,
    val titleFallback: SpannableStringBuilder,
) : ImageTarget<Drawable>() {

    /**
     * Clearing is handled like a failed load: the fallback title is shown and titleText visibility
     * is left as it is.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        view.marqueeText.marquee = false
        view.marqueeText.setText(titleFallback)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.marqueeText.marquee = false
        view.marqueeText.setText(titleFallback)
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: ImageTransition<in Drawable>?
    ) {
        // The icon is drawn as a 24dp square, whatever its intrinsic size.
        val size = AppUtils.scaleDpToPx(24).toInt()
        resource.setBounds(0, 0, size, size)
        val span = DrawableSpan(resource)
        // A single placeholder character is appended, and the span covers exactly that last
        // character, so the drawable is drawn in its place. The builder passed in is modified in
        // place.
        title.append(AppHelper.decode("a"))
        title.setSpan(
            span, title.length - 1, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.marqueeText.marquee = false
        view.marqueeText.setText(title)
        // titleText is hidden when the gift's liveId equals roomUid or isPartyHead is set.
        // Otherwise, a party anchor or leader sees it only for roomType 2, and everyone else
        // always sees it. Example: a different liveId and a party leader with roomType 1 leaves it
        // hidden.
        val matchRoomUid = giftCmd.liveId == roomUid
        view.titleText.apply {
            if (matchRoomUid || isPartyHead) {
                AppUtils.setVisible(this, false)
            } else if (UserManager.isPartyAnchor() || UserManager.isPartyLeader()) {
                AppUtils.setVisible(this, giftCmd.roomType == 2)
            } else {
                AppUtils.setVisible(this, true)
            }
        }
    }


}
