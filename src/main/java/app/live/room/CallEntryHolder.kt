/*
 * Drives the live room's call button. Call availability, free-card, experience and rebate flags
 * are kept in fields, and every path that changes them ends in refreshCallEntry. That method picks
 * between an animated call icon, a free-call-count layout and a static image. The flags come from
 * room info updates, from EventBus events handled on the main thread, and, in voice rooms, from
 * anchor info events. A tap runs startCall with a CallStartAction, which either shows a reward
 * popup or opens the payment dialog using the same flags.
 */
package app.live.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.eventbus.Subscribe as EventSubscriber
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.call2.CallEndEvent
import app.call2.FreshFreeCardEvent
import app.chatroom3.LiveRoomReporter
import app.config8.PageSource
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.audience.LiveRoomFragment
import org.greenrobot.eventbus.Subscribe
import app.live3.LiveRoomController as LiveRoomService
import app.liveroom.ui.RechargeRewardPanel as HostBonus
import app.locator.ResourceHelper
import app.log.LogFormat
import app.model3.TaggedValue
import app.model4.UserInfoHolder
import app.text.StringDecoder
import app.ui.util.setVisible
import app.ui10.hide
import app.ui10.show
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallOffRefreshCmd
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

@EventSubscriber
class CallEntryHolder(root: View, lifecycleOwner: LifecycleOwner) :
    LiveRoomController(root, lifecycleOwner) {

    private var callRebateIcon: ImageView? = null
    /**
     * refreshCallEntry compares this with 1. It stays 0 until room info or a matching 4140 event
     * sets it, so outside voice rooms the entry shows the static image until then.
     */
    private var callStatus: Int = 0
    /**
     * When true, refreshCallEntry shows the animated icon with the free-call asset, even if free
     * call times remain.
     */
    private var hasFreeCardTag: Boolean = false
    /**
     * CallStartAction passes this to the payment dialog, and updateFreeIcons reads it.
     * onCallEndEvent clears it until new room or anchor info sets it again.
     */
    private var canExperienceCall: Boolean = false

    /**
     * lateinit, so initViews must run before any event handler or room info update, since they
     * read this view without a null check.
     */
    private lateinit var experienceIcon: ImageView
    private var freeCardTagView: View? = null
    @JvmField var svgaCallIcon: SVGAImageView? = null
    private var callIdleLayout: ConstraintLayout? = null
    private var freeCallTimesText: TextView? = null

    override fun initViews(root: View) {
        // This layout is made visible here even when hideCallEntry is set; that flag only stops
        // onRoomInfoUpdated from refreshing the entry.
        val videoCallIconLayout = root.findViewById<View>(R.id.nk4)
        videoCallIconLayout.setVisible(true)
        freeCardTagView = root.findViewById(R.id.nr2)
        svgaCallIcon = root.findViewById(R.id.o2c)
        experienceIcon = root.findViewById(R.id.nq_)
        callIdleLayout = root.findViewById(R.id.ojq)
        freeCallTimesText = root.findViewById(R.id.ga5)
        callRebateIcon = root.findViewById(R.id.ni8)
        videoCallIconLayout.setOnClickListener(CallClickListener(videoCallIconLayout, this))
    }

    private class CallClickListener(
        private val target: View,
        private val holder: CallEntryHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks are disabled at once and re-enabled 600 ms later by ReenableClickRunnable, so
            // a quick double tap does not reach startCall twice.
            target.isClickable = false
            val liveRoomService =
                ResourceHelper.requireService(LiveRoomService::class.java)
            // The anchor comes from the current room info and may be null. What follows the start
            // is left to CallStartAction, passed as the last argument.
            liveRoomService.startCall(
                null,
                holder.roomViewModel.roomInfo.value?.anchorInfo,
                StringDecoder.decode("liv(e_r)oom"),
                CallStartAction(holder)
            )
            target.postDelayed(ReenableClickRunnable(target), 600)
        }
    }

    private class ReenableClickRunnable(private val target: View) : Runnable {
        override fun run() {
            target.isClickable = true
        }
    }

    override fun onCleanup() {
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // Only a true hideCallEntry skips the update; a null roomParams still lets the entry
        // refresh.
        val showVideoCallEntry = roomParams?.hideCallEntry() != true
        if (showVideoCallEntry) {
            hasFreeCardTag = info.anchorInfo?.showFreeCardTag ?: false
            canExperienceCall = info.anchorInfo?.canExperienceCall ?: false
            callStatus = info.callAbility
            // A null anchor counts as zero rebate minutes, so only a positive callRebateMinute
            // allows the rebate icon.
            updateFreeIcons((info.anchorInfo?.callRebateMinute ?: 0) > 0)
        }
    }

    override fun onRoomReady() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        // Only code 4140 with a HashMap payload is handled; all other events are ignored.
        if (event.code == 4140) {
            val payload = event.payload
            if (payload is HashMap<*, *>) {
                // Values go through toString, so a missing key yields the text "null", which fails
                // the id comparisons below.
                val liveId: String? = payload[StringDecoder.decode("liv(e_i)d")].toString()
                val data = payload[StringDecoder.decode("anc(hor)_ui*d")].toString()
                val callAbility = payload[StringDecoder.decode("cal(l_a)bil*ity")].toString()
                try {
                    // The update applies only to this room and anchor. A call ability that is not
                    // a number makes toInt throw, and the catch prints it, leaving callStatus and
                    // the entry unchanged.
                    if (callAbility.isNotEmpty() && liveId == roomParams?.liveId && data == roomParams?.anchorUid) {
                        callStatus = callAbility.toInt()
                        refreshCallEntry()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        // After a call ends, the experience offer counts as spent. The flag is cleared both here
        // and in the shared room info, so CallStartAction and later reads of that info see false.
        experienceIcon.setVisible(false)
        canExperienceCall = false
        roomViewModel.roomInfo.value?.anchorInfo?.canExperienceCall = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFreshFreeCardEvent(event: FreshFreeCardEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallOffRefreshCmd(event: CallOffRefreshCmd) {
        // Rebate changes are ignored while the experience icon shows, so this path never puts both
        // icons on screen. Otherwise the minutes are stored in the room info, where
        // CallStartAction reads them.
        if (experienceIcon.visibility != View.VISIBLE) {
            val info = roomViewModel.roomInfo.value
            info?.anchorInfo?.callRebateMinute = event.rebateMinute
            callRebateIcon?.setVisible(event.rebateMinute > 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateRoomAnchorInfoEvent(event: UserInfoHolder) {
        // Only voice rooms take anchor flags from this event. callStatus is left as is, which has
        // no effect here because refreshCallEntry takes its first branch in voice rooms
        // regardless.
        if (isVoiceRoom()) {
            val anchorInfo = event.userInfo
            hasFreeCardTag = anchorInfo?.showFreeCardTag == true
            canExperienceCall = anchorInfo?.canExperienceCall == true
            updateFreeIcons((anchorInfo?.callRebateMinute ?: 0) > 0)
        }
    }

    private fun updateFreeIcons(showRebateIcon: Boolean) {
        // Experience wins over rebate. With canExperienceCall false and 5 rebate minutes, the
        // rebate icon shows; with canExperienceCall true, it stays hidden whatever the minutes.
        experienceIcon.setVisible(canExperienceCall)
        callRebateIcon?.setVisible(canExperienceCall.not() && showRebateIcon)
        refreshCallEntry()
    }

    private fun refreshCallEntry() {
        // Voice rooms ignore callStatus. Inside, the animated icon shows when the anchor has a
        // free card, no free calls are left, or isFollowing() is false. Only a following viewer
        // with free calls and no card sees the count: freeCallTimes 3 leads to
        // showFreeCallTimesDescription(3).
        if (callStatus == 1 || isVoiceRoom()) {
            val freeCallTimes =
                roomViewModel.roomInfo.value?.freeCallTimes ?: 0
            if (hasFreeCardTag || freeCallTimes <= 0 || isFollowing().not()) {
                svgaCallIcon.show()
                callIdleLayout.hide()
                freeCardTagView?.setVisible(hasFreeCardTag)
                val tag = StringDecoder.decode("dq-(Roo)mCa*llB+tnC,ont-rol.ler")
                LogFormat.appendAndLog(
                    StringBuilder().append(StringDecoder.decode("has(Fre)eCa*ll=")),
                    hasFreeCardTag,
                    tag
                )
                // The visibility changes and the log above happen even when the icon view is
                // missing; only the animation load is skipped.
                val icon = svgaCallIcon ?: return
                // The two branches differ only in the asset name. Each builds a new parser and
                // hands the result to SvgaAnimationCallback with this holder.
                if (hasFreeCardTag) {
                    val assetName = StringDecoder.decode("svg(a/l)ive*_ro+om_,fre-e_c.all/.sv0ga")
                    val parser = SVGAParser(context)
                    SVGAParser.iZ(parser, assetName, SvgaAnimationCallback(icon, this))
                } else {
                    val assetName = StringDecoder.decode("svg(a/l)ive*_ro+om_,cal-l.s.vga")
                    val parser = SVGAParser(context)
                    SVGAParser.iZ(parser, assetName, SvgaAnimationCallback(icon, this))
                }
            } else {
                showFreeCallTimesDescription(freeCallTimes)
            }
        } else {
            // When calls are unavailable outside voice rooms, the same view stays visible but is
            // stopped and given a static image instead of an animation.
            svgaCallIcon.show()
            callIdleLayout.hide()
            svgaCallIcon?.let {
                it.zX(false)
                it.Wt?.onPause()
            }
            svgaCallIcon?.setImageResource(R.mipmap.sw4)
        }
    }

    private fun showFreeCallTimesDescription(freeCallTimes: Int) {
        // The count fills a formatted string resource, then the text layout takes the place of the
        // animated icon.
        freeCallTimesText?.text = ResourceUtils.getFormattedString(
            R.string.imq,
            freeCallTimes.toString()
        )
        callIdleLayout.show()
        svgaCallIcon.hide()
    }

    private class CallStartAction(private val holder: CallEntryHolder) : () -> Unit {
        override fun invoke() {
            // Runs as the startCall callback. If a reward popup is shown, the flow ends with a log
            // line and no payment dialog.
            val act = holder.host
            if (HostBonus.RewardPopupLauncher.showIfEligible(act, EventScene.LiveRoomPay)) {
                Logger.i(
                    StringDecoder.decode("dq-(Roo)mCa*llB+tnC,ont-rol.ler"),
                    StringDecoder.decode("sho(wRe)cha*rge+Dia,log")
                )
                return
            }
            // This voice-room check selects every voice-specific value below: the entrance label,
            // the anchor id from privateCallInfo instead of the view model, the scene, the page
            // source and the room call id.
            if (holder.isVoiceRoom()) {
                LiveRoomFragment.entrance = StringDecoder.decode("")
            } else {
                LiveRoomFragment.entrance = StringDecoder.decode("Liv(eRo)om")
            }
            val anchorId = if (holder.isVoiceRoom()) {
                holder.privateCallInfo?.resolveInfo(false)?.userInfo?.getUidString() ?: StringDecoder.decode("")
            } else {
                holder.roomViewModel.anchorUserId.value ?: StringDecoder.decode("")
            }
            val anchorRebate =
                holder.roomViewModel.roomInfo.value?.anchorInfo?.callRebateMinute ?: 0
            // Rebate minutes are reduced to a 0 or 1 flag; for example, 15 minutes gives 1 and a
            // missing anchor gives 0.
            val hasCallRebate = if (anchorRebate > 0) 1 else 0
            val liveRoomService =
                ResourceHelper.requireService(LiveRoomService::class.java)
            liveRoomService.showPaymentDialog(
                act, anchorId,
                if (holder.isVoiceRoom()) EventScene.PrivateRoomCall1V1 else EventScene.LiveRoomVideo,
                if (holder.isVoiceRoom()) PageSource.PrivateCall else PageSource.LiveCall,
                holder.canExperienceCall,
                if (holder.isVoiceRoom()) {
                    holder.privateCallInfo?.roomCallId ?: StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                },
                hasCallRebate
            )
            // The room event is reported after the payment dialog request, on every path that gets
            // past the reward popup.
            LiveRoomReporter.sendRoomEvent(
                StringDecoder.decode("liv(e_r)oom"),
                StringDecoder.decode("cal(l")
            )
        }
    }
}
