/*
 * Describes one profile card as a TypedTransition. It supplies a five-second delay and margin
 * layout params offset by topOffset. onCreateHolder inflates the card into a ProfileCardHolder,
 * and onAnimate casts the holder back to bind images, texts, the flag tap and the touch handling.
 * Both the flag tap and the touch listener receive the same resumeCallback.
 */
package app.profile.feed

import android.content.Context
import android.view.ViewGroup
import app.anim.ResumeCallback
import app.anim.TypedTransition
import app.anim.ViewHolder
import app.audio2.ClickListeners
import app.dimens.dp
import app.image.target.ImageLoader
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlin.time.Duration.Companion.seconds

/**
 * 资料卡模型。
 * @param topOffset 距离顶部的偏移量。
 * @param profile 资料卡数据。
 * @param onClick 点击回调。
 */
class ProfileCardModel(
    val topOffset: Int,
    val profile: ProfileCardHolder.ProfileData,
    val onClick: () -> Unit,
) : TypedTransition<ViewHolder>() {

    /**
     * A five-second value; getDelay passes its 5000 whole milliseconds to
     * MediaUtils.toDurationFromMillis.
     */
    val id = 5.seconds
    override fun getDelay(): Long = app.lazy.MediaUtils.toDurationFromMillis(id.inWholeMilliseconds)

    override fun createLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // topOffset is added unscaled to 8.dp, so it must already be in the units that 8.dp
            // yields: for example, 8.dp plus an offset of 40 gives a margin 40 larger.
            topMargin = 8.dp + topOffset
            marginStart = 12.dp
            marginEnd = 12.dp
        }
    }

    override fun onCreateHolder(context: Context): ViewHolder {
        // Inflated without a parent, so the root's layout attributes are not turned into
        // LayoutParams here.
        val view = LayoutInflaterHolder.from(context).inflate(R.layout.scs, null, false)
        return ProfileCardHolder(view)
    }

    override fun onAnimate(holder: ViewHolder, resumeCallback: ResumeCallback) {
        (holder as ProfileCardHolder).run {
            // All three loads use the avatar view's context; only the avatar load uses
            // loadPlaceholder.
            ImageLoader.loadPlaceholder(avatar.context, avatar, profile.content)
            ImageLoader.loadWithCallback(avatar.context, coverImage, profile.avatarUrl)
            ImageLoader.loadWithCallback(avatar.context, badgeIcon, profile.imageUrl)

            // An age of "M" selects k8f; any other value, null included, selects k8a.
            val isCertified = profile.age == "M"
            if (isCertified) {
                countText.setBackgroundResource(R.drawable.k8f)
            } else {
                countText.setBackgroundResource(R.drawable.k8a)
            }
            countText.text = profile.countryCode.toString()
            ClickListeners.setClickListener(flagIcon, ProfileCardClickListener(resumeCallback))

            nameText.text = profile.name
            bioText.text = profile.buttonText
            confirmText.text = profile.gender

            // The touch listener receives both the resume callback and the model's onClick.
            root.setOnTouchListener(SwipeDismissTouchListener(resumeCallback, this@ProfileCardModel.onClick))
        }
    }

}
