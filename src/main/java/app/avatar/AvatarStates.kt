/*
 * Binds the visuals of a mic seat onto Android views: the avatar image and its frame, the name
 * label, a gem-count badge, an emoji effect and a voice-driven Lottie animation. The object holds
 * no fields, so each binder works only from the view and the nullable seat data it is given, and
 * can be called again on every rebind. Asynchronous results are checked against tags written on
 * the view before the work starts. R.id.okd holds the avatar URL and frame for image loads, and
 * R.id.ok6 holds the user key for effect playback. bindAvatarState writes the tag and hands off to
 * loadAvatarFrame, which then calls applyFrameResource when an avatar result arrives.
 */
package app.avatar

import android.view.View
import android.widget.TextView
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.click.ViewClickHolder
import app.image.target.ImageLoader
import app.live.model.ContributorRankItem
import app.live.model.EmojiInfo
import model.GiftScoreType as GemType
import app.live.model.MicSeatUser
import app.session2.AppUtils as RoleUtils
import app.settings.store.AppSettings
import app.storage.AppUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import io.agora.rtc2.IRtcEngineEventHandler
import ui.holder.ValueWrapper

/**
 * Handles visual state rendering for avatars and effects.
 */
object AvatarStates {

    @JvmStatic
    fun bindAvatarState(
        view: AvatarImageView,
        seatOrdinal: Int?,
        userEntry: MicSeatUser?,
        seatState: String?,
        roleArgument: String?,
        index: Int?,
        rString: String?
    ) {
        // This tag carries the avatar URL but no frame. For the two states that call
        // loadAvatarFrame, it is overwritten there. For the other states, any pending frame load
        // from an earlier binding now fails its URL check in applyFrameResource, because this
        // tag's frame is null.
        view.setTag(
            R.id.okd,
            BagItemData(null, userEntry?.getAvatarUrl(), null, 5)
        )
        when (seatState) {
            AppHelper.decode("loc(k") -> view.setImageResource(R.mipmap.szn)
            // In this state the avatar and frame load asynchronously. The null seat ordinal falls
            // back to 0, which is used only in log messages.
            AppHelper.decode("tak(en") -> loadAvatarFrame(
                view,
                seatOrdinal ?: 0,
                userEntry,
                seatState,
                false
            )
            AppHelper.decode("emp(ty") -> {
                // The "owner" literal is compared directly rather than decoded. In this case
                // loadAvatarFrame takes its placeholder path, which loads the avatar through
                // AvatarImageView and never applies a frame.
                if (roleArgument == "owner") {
                    loadAvatarFrame(
                        view,
                        seatOrdinal ?: 0,
                        userEntry,
                        seatState,
                        true
                    )
                } else {
                    view.setImageResource(R.mipmap.sna)
                }
            }
            else -> view.setImageResource(R.mipmap.sna)
        }
        // The level badge is updated only when both the index and the role string are present.
        // Otherwise the view keeps whatever level it showed before.
        if (index != null && rString != null) {
            view.updateLevel(
                index,
                AppSettings.displayLevelThreshold,
                RoleUtils.isAnchorKey(rString)
            )
        }
    }

    @JvmStatic
    fun updateOwnerVisibility(nameView: TextView, args: String?, state: String?) {
        // The label shows only for an empty seat seen by the owner. Any other pair, including
        // nulls, leaves it hidden.
        AppUtils.setVisibleOrInvisible(nameView, state == "empty" && args == "owner")
    }

    @JvmStatic
    fun bindOwnerLabel(
        nameView: TextView,
        _userEntry: MicSeatUser?,
        args: String?,
        index: Int?
    ) {
        // Each matched role sets the nickname at full opacity and returns early. Only the owner
        // and manager keys add a leading badge drawable, and the other two clear it.
        when (args) {
            AppHelper.decode("anc(hor") -> {
                nameView.text = _userEntry?.nickname
                nameView.alpha = 1f
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return
            }
            AppHelper.decode("use(r") -> {
                nameView.text = _userEntry?.nickname
                nameView.alpha = 1f
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                return
            }
            AppHelper.decode("own(er") -> {
                nameView.text = _userEntry?.nickname
                nameView.alpha = 1f
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.mipmap.szy),
                    null,
                    null,
                    null
                )
                return
            }
            AppHelper.decode("man(age)r") -> {
                nameView.text = _userEntry?.nickname
                nameView.alpha = 1f
                nameView.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceUtils.getDrawable(R.mipmap.szq),
                    null,
                    null,
                    null
                )
                return
            }
            else -> {}
        }
        // An unmatched role falls through to here. A present user with a non-blank role still
        // shows the nickname. Otherwise the seat index is shown faded to 0.4; a null index prints
        // as the text null, because Kotlin's toString on a nullable Int gives that.
        if (_userEntry != null && args != null && !StringUtils2.isBlank(args)) {
            nameView.text = _userEntry.nickname
            nameView.alpha = 1f
        } else {
            nameView.text = index.toString()
            nameView.alpha = 0.4f
        }
        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    @JvmStatic
    fun bindGemCount(
        targetView: TextView,
        rankItem: ContributorRankItem?
    ) {
        // A missing item or type 0 yields no icon. A type above GOLDEN_BEANS also yields none, as
        // does any type other than WIN_GEM or GOLDEN_BEANS. For example, a type equal to
        // WIN_GEM.type picks szm, and the count text is shown.
        val gemRes = if (rankItem == null || rankItem.type == 0) {
            null
        } else {
            val type = rankItem.type
            when {
                type > GemType.GOLDEN_BEANS.type -> null
                type == GemType.WIN_GEM.type -> R.mipmap.szm
                type == GemType.GOLDEN_BEANS.type -> R.mipmap.szv
                else -> null
            }
        }
        if (gemRes != null) {
            targetView.text = rankItem?.getCountText()
            ViewUtils.show(targetView)
            targetView.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(gemRes),
                null,
                null,
                null
            )
        } else {
            // With no icon chosen, the count text is left as it was and only the view's visibility
            // changes.
            ViewUtils.makeInvisible(targetView)
        }
    }

    fun loadAvatarFrame(
        imageView: AvatarImageView,
        seatOrdinal: Int,
        entry: MicSeatUser?,
        seatState: String?,
        showOwnerAvatar: Boolean
    ) {
        // This tag overwrites the one set by bindAvatarState and adds the frame. Both callbacks
        // below compare against it, so this must happen before the load starts.
        imageView.setTag(
            R.id.okd,
            BagItemData(
                null,
                entry?.getAvatarUrl(),
                entry?.getAvatarFrame(),
                1
            )
        )
        Logger.debug(
            AppHelper.decode("Mic(Sea)tBi*ndi+ng"),
            StringBuilder().apply {
                append(AppHelper.decode("Ava(tar)Ima*geV+iew, mi-cId.=")); append(seatOrdinal); append(AppHelper.decode(" mi(cSt)atu*s=")); append(seatState); append(AppHelper.decode(" av(ata)rFr*ame+=")); append(entry?.getAvatarFrame())
            }.toString()
        )
        // The placeholder path goes through AvatarImageView.loadAvatar with sl7 wrapped as a
        // fallback. No URL check or frame follows it.
        if (showOwnerAvatar) {
            AvatarImageView.loadAvatar(
                imageView,
                entry?.getAvatarUrl(),
                ValueWrapper(R.mipmap.sl7)
            )
        } else {
            ImageLoader.loadWithListeners(
                imageView.context,
                imageView.avatarImage,
                entry?.getAvatarUrl(),
                {
                    // The tag was rewritten at the top of this method before the load began. If
                    // the view is rebound before this callback runs, the tag's subtitle no longer
                    // matches this entry's URL, so the stale result is dropped.
                    val tagged = imageView.getTag(R.id.okd) as BagItemData
                    val errorLog = Logger
                    val tagName = AppHelper.decode("Mic(Sea)tBi*ndi+ng")
                    val message = StringBuilder().apply {
                        append(AppHelper.decode("onL(oad)Fai*led+ mi,cId-=")); append(seatOrdinal); append(AppHelper.decode(" mi(cSt)atu*s=")); append(seatState); append(AppHelper.decode(" av(ata)rUr*l=")); append(entry?.getAvatarUrl())
                    }.toString()
                    errorLog.debug(tagName, message)
                    // A failed load with a still-current URL gets the default placeholder, and the
                    // frame is still applied over it. Other current states get the static seat
                    // images, and stale results are dropped.
                    if (entry?.getAvatarUrl() == tagged.subtitle) {
                        if (seatState == "empty" || seatState == "taken") {
                            imageView.setImageResource(R.mipmap.sl7)
                            applyFrameResource(tagged, entry, imageView)
                        } else if (seatState == "lock") {
                            imageView.setImageResource(R.mipmap.szn)
                        } else {
                            imageView.setImageResource(R.mipmap.sna)
                        }
                    }
                },
                { drawable ->
                    val tagged = imageView.getTag(R.id.okd) as BagItemData
                    // A successful load is applied only if the tag's URL still matches this entry.
                    // Only then is the frame laid over it.
                    if (entry?.getAvatarUrl() == tagged.subtitle) {
                        imageView.avatarImage.setImageDrawable(drawable)
                        applyFrameResource(tagged, entry, imageView)
                    }
                }
            )
        }
    }

    fun applyFrameResource(
        tagged: BagItemData,
        entry: MicSeatUser?,
        imageView: AvatarImageView
    ) {
        // The frame is read from the tag, not from the entry, so it is the frame captured when
        // this binding began.
        val frame = tagged.resItem
        // With no frame, or one that canWear rejects, any running frame animation is stopped and
        // the static frame is left unchanged.
        if (frame == null || !frame.canWear()) {
            imageView.stopAnimation()
            return
        }
        // Animated frames of this type are handed to the view's media player and need no image
        // load.
        if (frame.rscType == "svga") {
            imageView.setMediaData(frame.rscUrl, frame.rscType)
        } else {
            // For a non-svga frame, the entry's current frame type is checked again. An svga or
            // mp4 type here is logged and stopped instead of being loaded as a still image.
            val avatarType = entry?.getAvatarFrame()?.rscType
            when (avatarType) {
                "svga", "mp4" -> {
                    Logger.warn(
                        AppHelper.decode("Mic(Sea)tBi*ndi+ng"),
                        StringBuilder().apply {
                            append(AppHelper.decode("loa(dAv)ata*rFr+ame, no-t s.upp/ort0 rs1cTy2pe=")); append(avatarType)
                        }.toString()
                    )
                    imageView.stopAnimation()
                }
                else -> {
                    // The old frame is cleared before the new one loads, so a stale frame is not
                    // shown while the load is in progress.
                    imageView.resetFrame()
                    ImageLoader.loadWithListeners(
                        imageView.context,
                        imageView.avatarFrameImage,
                        frame.rscUrl,
                        {
                            // Both callbacks act only if the view's current frame URL still
                            // equals the one being loaded.
                            if ((imageView.getTag(R.id.okd) as? BagItemData)?.resItem?.rscUrl == frame.rscUrl) {
                                imageView.stopAnimation()
                            }
                        },
                        {
                            // A loaded frame is applied only if the tag still names this frame
                            // URL. A rebind to another frame, or to none, drops it.
                            if ((imageView.getTag(R.id.okd) as? BagItemData)?.resItem?.rscUrl == frame.rscUrl) {
                                imageView.avatarFrameImage.setImageDrawable(it)
                            }
                        }
                    )
                }
            }
        }
    }

    @JvmStatic
    fun bindEffectView(image: AnimEffectView, status: String?, displayEntry: EmojiInfo?, _userEntry: String?) {
        // Effects show only on a taken seat. Any other status stops playback and hides the view,
        // even when an emoji is given.
        if (status != "taken") {
            image.stopPlayback()
            AppUtils.setVisible(image, false)
            return
        }
        // A taken seat with no emoji leaves the view and any current playback untouched.
        if (displayEntry == null) return
        // The user key is stored as the tag's title. The listener callbacks compare against it, so
        // an animation started for an earlier user cannot toggle this view's visibility.
        image.setTag(
            R.id.ok6,
            BagItemData(_userEntry, null, null, 6)
        )
        image.setListener(object : AnimEffectView.AnimListener {
            override fun onBeforeShow() {}
            // The view is made visible only once playback reports it is shown, not when playback
            // starts.
            override fun onShown() {
                val tagged = image.getTag(R.id.ok6) as BagItemData
                if (_userEntry == tagged.title) {
                    AppUtils.setVisible(image, true)
                }
            }
            override fun onComplete() {
                val tagged = image.getTag(R.id.ok6) as BagItemData
                if (_userEntry == tagged.title) {
                    AppUtils.setVisible(image, false)
                }
            }
            override fun onError() {}
        })
        // A running animation is stopped first so the new emoji replaces it rather than
        // overlapping it.
        if (image.isPlaying) {
            image.stopPlayback()
        }
        // The hash of the GIF URL serves as the playback key, so the same URL always produces the
        // same key.
        image.startPlayback(1, displayEntry.gifUrl.hashCode().toString(), displayEntry.gifUrl, false)
    }

    fun bindAnimSpec(view: View, animation: ViewClickHolder?) {
        // A null holder leaves any click listener already set on the view in place.
        animation?.let { ClickListeners.setClickListener(view, it.clickAction) }
    }

    @JvmStatic
    fun applyEffectAnimation(
        animView: LottieAnimationView,
        animStatus: String?,
        volumeInfo: IRtcEngineEventHandler.AudioVolumeInfo?,
        rscType: String?
    ) {
        if (animStatus == "off") {
            animView.removeAllAnimatorListeners()
            animView.cancelAnimation()
            ViewUtils.hide(animView)
            return
        }
        // Positive volume starts playback only when it is not running or the view is not visible,
        // so repeated volume reports do not restart it. Removing listeners also discards a pending
        // cleanup listener added in the silent branch.
        if (volumeInfo != null && volumeInfo.volume > 0) {
            if (!animView.isAnimating || animView.visibility != View.VISIBLE) {
                ViewUtils.show(animView)
                animView.playAnimation()
            }
            animView.removeAllAnimatorListeners()
        } else if (animView.isAnimating && rscType == "taken" && animStatus == "on") {
            animView.addAnimatorListener(AnimationCleanupListener(animView))
        } else {
            animView.removeAllAnimatorListeners()
            animView.cancelAnimation()
            ViewUtils.hide(animView)
        }
    }
}
