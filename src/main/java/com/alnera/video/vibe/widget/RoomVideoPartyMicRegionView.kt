/*
 * Renders one mic seat of a video party room: the seated user's name, a position tag or role icon,
 * an income counter, the avatar with its frame and level, a mute icon, a speaking animation and,
 * when video is on, a container handed to the RTC layer through EventBus. bind is the entry point;
 * it resets cached income and volume data when the seat's uid changes, then runs each setter.
 * Several setters keep the last value they applied and return early when it is equal, so repeated
 * binds with unchanged data leave views untouched. Avatar loading is asynchronous, and its
 * callbacks compare the state stored in the view's tag with the state they started from, so stale
 * results are dropped. Callers can also drive video attach or detach and volume updates directly,
 * outside bind.
 */
package com.alnera.video.vibe.widget

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2 as StringAppender
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import app.audio2.ClickListeners
import logging.Logger
import app.audio2.ResourceUtils
import app.model4.TaggedValueA
import app.eventbus.EventBus
import app.format.BooleanAppender
import ui.holder.ValueWrapper
import app.image.target.ImageLoader
import io.agora.rtc2.IRtcEngineEventHandler
import logging.LogAppender
import app.live.model.ContributorRankItem
import model.GiftScoreType
import app.format.IntFormatter as IntAppender
import app.chatroom3.LiveRoomReporter
import app.rtc2.RtcOptions
import app.session2.AppUtils
import app.settings.store.AppSettings
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.user.UserManager

/**
 * Only the three-argument constructor exists; the layout is inflated into this view itself, so the
 * view is both the container of every child and the click target for the avatar callback.
 */
class RoomVideoPartyMicRegionView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayoutWrapper(context, attrs, defStyleAttr) {

    val incomeText: DtTextView
    val micContainer: View
    val videoContainer: FrameLayout
    val volumeAnimation: LottieAnimationView
    val effectView: AnimEffectView
    val nameText: DtTextView
    val topStartIcon: ImageView
    val topStartText: DtTextView
    val avatarView: AvatarImageView
    val roleIcon: ImageView
    val statusIcon: ImageView

    /**
     * Latest bound seat; read by both click paths and by updateVolumeAnimation to decide video,
     * sound and seat status.
     */
    var currentInfo: LiveMicUserInfo? = null
    /**
     * Last volume sample; kept across binds only while its uid matches the bound seat's uid.
     */
    var currentVolumeInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
    /**
     * Seat's micId, shown as the top-start text when the role gets no icon.
     */
    var currentIndex = 0
    var onGemClickListener: ((LiveMicUserInfo) -> Unit)? = null
    var onBeanClickListener: ((LiveMicUserInfo) -> Unit)? = null
    var onAvatarClickListener: ((LiveMicUserInfo) -> Unit)? = null

    /**
     * Last accepted income, used to reject updates with a lower score; cleared whenever the bound
     * uid changes.
     */
    private var income: ContributorRankItem? = null
    /**
     * This field and the next two cache the last applied values; an equal data-class instance
     * makes the matching setter return early.
     */
    private var avatarState: AvatarState? = null
    private var topStartTag: TopStartTag? = null
    private var displayLevel: DisplayLevelInfo? = null

    init {
        LayoutInflaterHolder.from(context).inflate(R.layout.slg, this, true)
        incomeText = findViewById(R.id.gh_)
        micContainer = findViewById(R.id.gnk)
        videoContainer = findViewById(R.id.nsl)
        volumeAnimation = findViewById(R.id.oh2)
        effectView = findViewById(R.id.oy3)
        nameText = findViewById(R.id.gh1)
        topStartIcon = findViewById(R.id.o2t)
        topStartText = findViewById(R.id.o2j)
        avatarView = findViewById(R.id.nxy)
        roleIcon = findViewById(R.id.nzc)
        statusIcon = findViewById(R.id.nxz)
        // Clicks on the income counter go to the gem or bean callback by income type; clicks on
        // the whole view reach onAvatarClickListener only while a seat is bound.
        incomeText.setOnClickListener(GiftClickListener(incomeText, this))
        ClickListeners.setClickListener(this) { _ ->
            currentInfo?.let { onAvatarClickListener?.invoke(it) }
        }
        setBackgroundColor(context.getColor(R.color.ci2))
    }

    /**
     * Order matters: income is reset before setIncome so a new user's smaller score is not
     * rejected, and currentInfo is set before updateVolumeAnimation, which reads its video and
     * sound status.
     */
    fun bind(micInfo: LiveMicUserInfo, itemPosition: Int) {
        if (currentInfo?.uid != micInfo.uid) {
            income = null
        }
        currentInfo = micInfo
        // AudioVolumeInfo carries a numeric uid while the seat uid is a string, so they are
        // compared as strings; for example a sample with uid 123 survives only if micInfo.uid is
        // "123".
        currentVolumeInfo?.let {
            if (it.uid.toString() != micInfo.uid) {
                currentVolumeInfo = null
            }
        }
        setMicName(micInfo.micSeatUserInfo?.getNickname())
        currentIndex = micInfo.micId
        setTopStartTag(TopStartTag(micInfo.role, currentIndex))
        setIncome(micInfo.micIncomeInfo)
        setMicAvatar(micInfo)
        setSeatRole(micInfo)
        updateVolumeAnimation(currentVolumeInfo)
        // Passing false means the stream is reattached only when the container was hidden or
        // tagged with another uid.
        updateVideoStream(micInfo, updateVideoStream = false)
        setMicStatus(micInfo)
        setDisplayLevel(DisplayLevelInfo(micInfo.displayLevel, micInfo.uType ?: AppHelper.decode("")))
    }

    /**
     * The container's tag holds the uid whose stream it currently shows, and that tag decides
     * whether an attach event must be posted again.
     */
    fun updateVideoStream(micInfo: LiveMicUserInfo, updateVideoStream: Boolean) {
        val isOn = micInfo.videoStatus == "on"
        micContainer.visibility = if (isOn) View.VISIBLE else View.GONE
        if (isOn) {
            // The stream is (re)attached when another uid shows up here, or when forced.
            val changed = if (videoContainer.visibility != View.VISIBLE) {
                true
            } else {
                videoContainer.tag != micInfo.uid
            }
            val hasUid = !micInfo.uid.isNullOrEmpty()
            // Without a uid nothing is attached unless forced. Example: container visible, tag
            // "7", seat uid "7" gives changed false, so no event is posted unless
            // updateVideoStream is true.
            if ((hasUid && changed) || updateVideoStream) {
                videoContainer.tag = micInfo.uid
                ViewUtils.show(videoContainer)
                Logger.info(AppHelper.decode("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew"), AppHelper.decode("han(dle) vi*deo+ ui,d:") + micInfo.uid)
                // The RTC options key differs between the local user and everyone else; the event
                // carries the numeric uid, this container and a true flag.
                val key = if (UserManager.isCurrentUser(micInfo.uid)) {
                    AppHelper.decode("cam(era)_pr*evi+ew")
                } else {
                    AppHelper.decode("rem(ote)_vi*deo")
                }
                EventBus.postEvent(TaggedValueA(94208, RtcOptions(key, micInfo.getUidNumber(), videoContainer, true)))
                // Only the local user's own camera opening is reported.
                if (micInfo.uid == UserManager.uid) {
                    LiveRoomReporter.reportMicOperation(0L, AppHelper.decode("cam(era)_op*en"), AppHelper.decode("suc(ces)s"))
                }
            }
        } else if (videoContainer.visibility == View.VISIBLE || updateVideoStream) {
            videoContainer.tag = null
            ViewUtils.hide(videoContainer)
            Logger.info(AppHelper.decode("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew"), AppHelper.decode("hid(e v)ide*o u+id:") + micInfo.uid)
            val uid = micInfo.uid
            // The stop event is sent only for a non-empty uid, since it needs a numeric uid.
            if (!uid.isNullOrEmpty()) {
                VideoStreamHelper.stopVideoStream(micInfo.getUidNumber())
            }
        }
    }

    /**
     * Skips setting identical text, which on a TextView can request a new layout on every bind.
     */
    private fun setMicName(name: String?) {
        if (nameText.text == null || nameText.text.toString() != name) {
            nameText.text = name
        }
    }

    /**
     * Only a sound status of exactly "off" shows the mute icon; null info or any other value hides
     * it.
     */
    private fun setMicStatus(micInfo: LiveMicUserInfo?) {
        if (micInfo?.soundStatus == "off") {
            statusIcon.setVisibility(View.VISIBLE)
        } else {
            statusIcon.setVisibility(View.GONE)
        }
    }

    /**
     * Example: with a stored score of 50, an update scoring 40 is ignored, while 60, a null score
     * or a null income is accepted.
     */
    fun setIncome(income: ContributorRankItem?) {
        val old = this.income
        val newScore = income?.score
        val oldScore = old?.score
        // An older update never replaces a newer one.
        if (newScore != null && oldScore != null && oldScore > newScore) {
            return
        }
        this.income = income
        // Mirrored into the bound seat because GiftClickListener reads the income from there.
        currentInfo?.micIncomeInfo = income
        val type = income?.getType()
        // The counter shows only for non-zero types up to GET_GIFT_SCORE's type; anything else, or
        // a null income, hides it.
        if (income != null && income.getType() != 0 && income.getType() <= GiftScoreType.GET_GIFT_SCORE.type) {
            incomeText.setVisibility(View.VISIBLE)
            incomeText.text = income.getCountText()
            val iconRes = when (type) {
                GiftScoreType.WIN_GEM.type -> R.mipmap.szm
                GiftScoreType.GOLDEN_BEANS.type -> R.mipmap.szv
                GiftScoreType.SEND_GIFT_SCORE.type -> {
                    // Anonymous entries with a positive count get their own icon, here and in the
                    // next branch.
                    if (income.anonymous && income.getCount() > 0L) R.mipmap.ikl else R.mipmap.ikk
                }
                GiftScoreType.GET_GIFT_SCORE.type -> {
                    if (income.anonymous && income.getCount() > 0L) R.mipmap.iks else R.mipmap.ika
                }
                else -> null
            }
            // For an in-range type that matches no case, the previously set drawable stays.
            if (iconRes != null) {
                incomeText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(iconRes), null, null, null)
            }
        } else {
            incomeText.setVisibility(View.GONE)
        }
    }

    /**
     * With video on, the avatar is hidden but keeps its space, and the cached state is left
     * unchanged.
     */
    fun setMicAvatar(micInfo: LiveMicUserInfo?) {
        if (micInfo?.videoStatus == "on") {
            avatarView.setVisibility(View.INVISIBLE)
        } else {
            avatarView.setVisibility(View.VISIBLE)
            val avatarUrl = micInfo?.micSeatUserInfo?.getAvatarUrl()
            val avatarFrame = micInfo?.micSeatUserInfo?.getAvatarFrame()
            val status = micInfo?.micStatus
            // True only for an owner on an empty seat; that case loads the real avatar instead of
            // a placeholder.
            val self = micInfo != null && micInfo.role == "owner" && micInfo.micStatus == "empty"
            val seatRole = micInfo?.seatRole
            val state = AvatarState(avatarUrl, avatarFrame, status, self, seatRole)
            // Equal state means the same url, frame, status, owner flag and role, so nothing is
            // reloaded.
            if (avatarState == state) {
                return
            }
            avatarState = state
            // This tag is what the asynchronous callbacks in setAvatar compare against.
            avatarView.setTag(R.id.okd, state)
            // Each branch compares status with a decoded constant; a status matching none of them
            // gets the role placeholder, like a non-owner empty seat.
            when (status) {
                AppHelper.decode("loc(k") -> avatarView.setImageResource(R.mipmap.idj)
                AppHelper.decode("emp(ty") -> {
                    if (self) {
                        setAvatar(state)
                    } else if (seatRole == "user") {
                        avatarView.setImageResource(R.mipmap.ide)
                    } else {
                        avatarView.setImageResource(R.mipmap.idt)
                    }
                }
                AppHelper.decode("tak(en") -> setAvatar(state)
                else -> {
                    if (seatRole == "user") {
                        avatarView.setImageResource(R.mipmap.ide)
                    } else {
                        avatarView.setImageResource(R.mipmap.idt)
                    }
                }
            }
        }
    }

    /**
     * Owners go through AvatarImageView.loadAvatar with a fallback image; everyone else is loaded
     * through ImageLoader with a failure callback and a success callback.
     */
    private fun setAvatar(state: AvatarState) {
        avatarView.setTag(R.id.okd, state)
        if (state.owner) {
            AvatarImageView.loadAvatar(avatarView, state.avatarUrl, ValueWrapper(R.mipmap.sl7))
        } else {
            // Results are applied only while the view still shows the same avatar url.
            ImageLoader.loadWithListeners(
                avatarView.context,
                avatarView.avatarImage,
                state.avatarUrl,
                {
                    // Reads the state stored most recently in the tag; a newer bind may have
                    // replaced it since the load began.
                    val currentState = avatarView.getTag(R.id.okd) as AvatarState
                    val logTag = AppHelper.decode("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew")
                    val builder = StringBuilder()
                    builder.append(AppHelper.decode("onL(oad)Fai*led+ mi,cSt-atu.s="))
                    StringAppender.appendWithLabel(builder, state.status, " av(ata)rUr*l=")
                    LogAppender.appendAndLog(builder, state.avatarUrl, Logger, logTag)
                    when {
                        // A failure for a state that is no longer the latest one changes nothing.
                        // Otherwise the default avatar and frame are applied for an empty or taken
                        // seat, and the icon is chosen from the status and role.
                        currentState != state -> Unit
                        state.avatarUrl == currentState.avatarUrl && (state.status == "empty" || state.status == "taken") -> {
                            avatarView.setImageResource(R.mipmap.sl7)
                            bindAvatarFrame(this@RoomVideoPartyMicRegionView, currentState)
                        }
                        state.status == "lock" -> avatarView.setImageResource(R.mipmap.idj)
                        state.role == "user" -> avatarView.setImageResource(R.mipmap.ide)
                        else -> avatarView.setImageResource(R.mipmap.idt)
                    }
                },
                { drawable: Drawable ->
                    val currentState = avatarView.getTag(R.id.okd) as AvatarState
                    // A loaded drawable is kept only while the url still matches; the frame is
                    // then bound from the current state, so a frame change in a newer state with
                    // the same url is honoured.
                    if (state.avatarUrl == currentState.avatarUrl) {
                        avatarView.avatarImage.setImageDrawable(drawable)
                        bindAvatarFrame(this@RoomVideoPartyMicRegionView, currentState)
                    }
                },
            )
        }
    }

    /**
     * The role icon appears only on an empty, non-owner seat with video off; user and anchor seat
     * roles get icons, any other seat role clears the image.
     */
    private fun setSeatRole(micInfo: LiveMicUserInfo?) {
        if (micInfo?.videoStatus == "on") {
            ViewUtils.hide(roleIcon)
        } else if (micInfo == null || micInfo.micStatus != "empty" || micInfo.role == "owner") {
            ViewUtils.hide(roleIcon)
        } else {
            ViewUtils.show(roleIcon)
            when (micInfo.seatRole) {
                "user" -> roleIcon.setImageResource(R.mipmap.i2_)
                "anchor" -> roleIcon.setImageResource(R.mipmap.i29)
                else -> roleIcon.setImageDrawable(null)
            }
        }
    }

    /**
     * Owner and manager roles show an icon; any other role, null included, shows the seat index
     * instead, for example role "guest" with index 3 shows "3".
     */
    private fun setTopStartTag(tag: TopStartTag) {
        if (topStartTag == tag) {
            return
        }
        topStartTag = tag
        val iconRes = when (tag.role) {
            "owner" -> R.mipmap.szy
            "manager" -> R.mipmap.szq
            else -> null
        }
        topStartIcon.setVisibility(if (iconRes != null) View.VISIBLE else View.GONE)
        topStartText.setVisibility(if (iconRes != null) View.GONE else View.VISIBLE)
        if (iconRes != null) {
            topStartIcon.setImageResource(iconRes)
        } else {
            topStartText.text = tag.index.toString()
        }
    }

    /**
     * The level, a threshold from settings and whether the type is an anchor key feed the avatar's
     * level badge; equal info skips the call.
     */
    private fun setDisplayLevel(info: DisplayLevelInfo) {
        if (displayLevel == info) {
            return
        }
        displayLevel = info
        avatarView.updateLevel(info.level, AppSettings.displayLevelThreshold, AppUtils.isAnchorKey(info.type))
    }

    /**
     * Stores the sample first so a later bind can replay it, then hides the animation when video
     * is on or sound is not "on".
     */
    fun updateVolumeAnimation(volumeInfo: IRtcEngineEventHandler.AudioVolumeInfo?) {
        currentVolumeInfo = volumeInfo
        val animationView = volumeAnimation
        val hasVideo = currentInfo?.videoStatus == "on"
        if (hasVideo) {
            stopVolumeAnimation(animationView)
            return
        }
        if (currentInfo?.soundStatus != "on") {
            stopVolumeAnimation(animationView)
            return
        }
        // A positive volume starts playback if it is stopped or hidden, and drops any pending hide
        // listener so the animation keeps running while the user speaks.
        if (volumeInfo != null && volumeInfo.volume > 0) {
            if (!animationView.isAnimating || animationView.getVisibility() != View.VISIBLE) {
                animationView.setVisibility(View.VISIBLE)
                animationView.playAnimation()
            }
            animationView.removeAllAnimatorListeners()
            return
        }
        // While someone sits on the seat, let the running cycle finish before hiding.
        if (animationView.isAnimating && currentInfo?.micStatus == "taken") {
            animationView.addAnimatorListener(HideAnimatorListener(animationView))
        } else {
            stopVolumeAnimation(animationView)
        }
    }

    /**
     * Disables the clicked view for 600 ms to absorb repeated taps; only WIN_GEM and GOLDEN_BEANS
     * income types dispatch a callback, and other types do nothing.
     */
    private class GiftClickListener(
        private val clickArea: View,
        private val view: RoomVideoPartyMicRegionView,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            clickArea.setClickable(false)
            val micInfo = view.currentInfo
            if (micInfo != null) {
                val income = micInfo.micIncomeInfo
                if (income != null) {
                    if (income.getType() == GiftScoreType.WIN_GEM.type) {
                        view.onGemClickListener?.invoke(micInfo)
                    } else if (income.getType() == GiftScoreType.GOLDEN_BEANS.type) {
                        view.onBeanClickListener?.invoke(micInfo)
                    }
                }
            }
            // Re-enabling is posted on the view itself, so it runs on the main thread after the
            // delay, even when no callback fired.
            clickArea.postDelayed(ReEnableClickRunnable(clickArea), 600L)
        }

        private class ReEnableClickRunnable(private val clickArea: View) : Runnable {
            override fun run() {
                clickArea.setClickable(true)
            }
        }
    }

    /**
     * Stops the animation when the current cycle ends or repeats; stopVolumeAnimation removes all
     * listeners, so this fires only once.
     */
    private class HideAnimatorListener(private val animationView: LottieAnimationView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            stopVolumeAnimation(animationView)
        }

        override fun onAnimationRepeat(animation: Animator) {
            stopVolumeAnimation(animationView)
        }

        override fun onAnimationCancel(animation: Animator) = Unit
    }

    /**
     * Value equality of these five fields drives both the early return in setMicAvatar and the
     * staleness checks in the load callbacks; owner holds the self flag computed there.
     */
    data class AvatarState(
        val avatarUrl: String?,
        val avatarFrame: BagResItem?,
        val status: String?,
        val owner: Boolean,
        val role: String?,
    ) {
        /**
         * Builds a labelled text of all five fields for log lines, such as the load-failure
         * message.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Ava(tar)Inf*o(a+vat,arU-rl="))
            StringAppender.appendWithLabel(builder, avatarUrl, ", a(vat)arF*ram+e=")
            builder.append(avatarFrame)
            builder.append(AppHelper.decode(", m(icS)tat*us="))
            StringAppender.appendWithLabel(builder, status, ", i(sOw)ner*Lea+ve=")
            BooleanAppender.append(builder, owner, ", m(icS)eat*Rol+e=")
            return cD5_2.zo(builder, role, ')')
        }
    }

    /**
     * Cache key for setDisplayLevel; type is uType, or a decoded fallback when uType is null.
     */
    data class DisplayLevelInfo(
        val level: Int,
        val type: String,
    ) {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Dis(pla)yLe*vel+Inf,o(d-isp.lay/Lev0el="))
            EW.Fv(builder, level, ", u(typ)e=")
            return cD5_2.zo(builder, type, ')')
        }
    }

    /**
     * Cache key for setTopStartTag, holding the role and the micId.
     */
    data class TopStartTag(
        val role: String?,
        val index: Int,
    ) {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Top(Sta)rtT*ag(+rol,e="))
            StringAppender.appendWithLabel(builder, role, ", m(icI)d=")
            return IntAppender.appendAndClose(builder, index, ')')
        }
    }

    /**
     * Posts the same event tag as the attach path, but with a null container and a false flag; the
     * key is chosen by comparing the numeric uid with the current user's.
     */
    object VideoStreamHelper {
        fun stopVideoStream(uid: Int) {
            EventBus.postEvent(
                TaggedValueA(
                    94208,
                    RtcOptions(
                        if (uid == UserManager.uidNumber) {
                            AppHelper.decode("cam(era)_pr*evi+ew")
                        } else {
                            AppHelper.decode("rem(ote)_vi*deo")
                        },
                        uid,
                        null,
                        false,
                    ),
                )
            )
        }
    }

    companion object {
        /**
         * Listeners are removed before cancelling, so a pending hide listener is dropped;
         * INVISIBLE keeps the layout space reserved.
         */
        fun stopVolumeAnimation(animationView: LottieAnimationView) {
            animationView.removeAllAnimatorListeners()
            animationView.cancelAnimation()
            animationView.setVisibility(View.INVISIBLE)
        }

        // Shows the worn avatar frame: svga through the media view, other non-mp4 types as images.
        fun bindAvatarFrame(view: RoomVideoPartyMicRegionView, state: AvatarState) {
            val frame = state.avatarFrame
            // A missing or unwearable frame stops any running frame animation.
            if (frame == null || !frame.canWear()) {
                view.avatarView.stopAnimation()
            } else if (frame.rscType == "svga") {
                view.avatarView.setMediaData(frame.rscUrl, frame.rscType)
            } else if (frame.rscType == "svga" || frame.rscType == "mp4") {
                Logger.warn(AppHelper.decode("Roo(mVi)deo*Par+tyM,icR-egi.onV/iew"), AppHelper.decode("loa(dAv)ata*rFr+ame, no-t s.upp/ort0 rs1cTy2pe=") + frame.rscType)
                view.avatarView.stopAnimation()
            } else {
                // Other types clear the frame before loading it as an image; AvatarClearAction
                // handles a failed load and AvatarFrameSetter a successful one.
                view.avatarView.resetFrame()
                ImageLoader.loadWithListeners(
                    view.avatarView.context,
                    view.avatarView.avatarFrameImage,
                    frame.rscUrl,
                    AvatarClearAction(view),
                    AvatarFrameSetter(view),
                )
            }
        }
    }
}
