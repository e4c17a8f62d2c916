/*
 * Builds, shows and tracks the app's guide and promotional dialogs through static entry points on
 * one object. The main guide path runs from showGuideForCurrentActivity into buildGuideDialog,
 * which chooses a layout branch by templateID and party-room flag. Its click listeners route into
 * onGuideJoinClick, which enters the room, or onGuideCloseClick, which leaves the dialog channel
 * and advances the guide task queue; both log a click event carrying the click type the branch
 * chose. Listeners share state through Ref holders that are filled after the listeners are
 * attached. Non-party branches that keep a card view can start a live preview through
 * startLiveRender, which calls back at once when RTC is already in the target room.
 */
package com.alnera.video.vibe.internal.dialog

import app.coroutine.intrinsics.CommonUtils
import app.analytics3.EventTracker
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.DefaultLifecycleObserver
import app.main.MainActivity
import app.call.control.LiveCallChatActivity
import app.game.ui.WebPayActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import app.eventbus.EventBus as AppEventBus
import ttl.DialogCancelAction
import app.text.StringDecoder
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.GuideData
import app.audio2.ActivityTracker
import app.audio2.Logger as DebugLog
import app.audio2.DialogFactory
import app.audio2.ResourceUtils
import app.audio2.setClickListener
import app.lazy.MediaUtils as GuideDataHolder
import app.image.target.ImageLoader
import app.empty.AppUtils as LifecycleUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui9.DismissHandler
import app.live3.LiveRoomInfo2 as EnterRoomOptions
import app.live3.LiveSession as LiveRoomService
import app.locator.ResourceHelper as ServiceLocator
import app.pelletra.ReviewUtils as MediaUtils
import app.call2.BoolIntPair
import app.coroutine2.PayLauncher
import app.popup.PopupData
import app.popup.PopupType
import profile2.ProfileDataSource
import app.richtext.TextBuilder
import app.chatroom3.RoomCallback
import app.chatroom3.RoomChannelManager
import app.live.core.FloatRoomState
import rpc.client.UserHolder
import app.rtc2.RtcManager
import app.video.ActionTask
import app.analytics2.EventRecord
import app.upload3.LiveGuideTaskUtil as GuideTaskManager
import app.render.util.ComposeUtils as TextUtil
import app.util2.AppUtils
import app.storage.ActivityUtils
import app.storage.KvStore
import app.storage.setVisibleOrInvisible
import app.storage.setVisible
import app.ui6.LtrDialog

object GuideDialogHelper {

    /**
     * Set by a click that dismisses the guide dialog to open another screen; the dismiss listener
     * logs no close while it is set.
     */
    @JvmField
    var pendingDismiss: Boolean = false
    /**
     * Starts true in each process; tryShowCardDayGuide lets the first call past its same-day
     * check, then sets this false so later calls depend on the stored show time.
     */
    @JvmField
    var isFirstShowGuide = true

    @JvmField
    var isPendingDismiss = false

    /**
     * Shows a bottom sheet titled with targetText for session targetId under a fixed decoded
     * fragment tag.
     */
    @JvmStatic
    fun showChatListDialog(activity: FragmentActivity, targetText: String, targetId: Long) {
        val fragmentManager = activity.supportFragmentManager
        val tag = StringDecoder.decode("Gro(upC)hat*Lis+tDi,alo-g")
        // Skipped when the fragment manager is destroyed, and when a fragment with the same tag is
        // still attached, so repeated calls don't add a second sheet while one is present.
        if (!fragmentManager.isDestroyed && fragmentManager.findFragmentByTag(tag) == null) {
            val dialog = BottomSheetComposeFragment()
            dialog.title = targetText
            dialog.sessionId = targetId
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * Toggles one avatar/card pair for a non-party guide; party-room data leaves every view as it
     * is. templateID 0 picks the template pair and any other ID picks the invite pair; within the
     * pair, the avatar takes avatarVisible and the card takes its opposite.
     */
    @JvmStatic
    fun updateAvatarVisibility(
        dialogData: GuideData,
        templateAvatar: ImageView,
        templateCard: CardView,
        inviteAvatar: ImageView,
        inviteCard: CardView,
        avatarVisible: Boolean
    ) {
        if (!dialogData.isPartyRoom) {
            if (dialogData.templateID == 0) {
                templateAvatar.setVisibleOrInvisible(avatarVisible)
                templateCard.setVisibleOrInvisible(!avatarVisible)
            } else {
                inviteAvatar.setVisibleOrInvisible(avatarVisible)
                inviteCard.setVisibleOrInvisible(!avatarVisible)
            }
        }
    }

    /**
     * Dismisses the guide first, then asks the live service to enter the owner's room and logs a
     * join-now click. The entry source passed to startLive is one decoded string when the guide
     * came from a call end and another otherwise.
     */
    @JvmStatic
    fun onGuideJoinClick(dialog: LtrDialog, dialogData: GuideData, activity: FragmentActivity, clickType: Ref.ObjectRef<String>) {
        dialog.dismiss()
        val liveService = ServiceLocator.requireService(LiveRoomService::class.java)
        // A one-element list holding only the room owner's uid.
        val uids = arrayListOf(dialogData.ownerUid)
        // The room's report extra travels as the enter info's roomName (BaseRoomParams.reportExt).
        liveService.startLive(
            activity, null,
            StringDecoder.decode(if (dialogData.isFromCallEnd) "pos(t_c)all*_ro+om_,ent-ry_.pop/up" else "fro(m_g)uid*e"),
            dialogData.roomType, uids, 0, null, null,
            EnterRoomOptions(roomName = dialogData.reportExt)
        )
        // Logged after startLive returns; a null game id or live id becomes the decoded empty
        // string, and the click type is whatever the template branch stored in the shared ref.
        EventTracker.logRecommendedPopup(
            StringDecoder.decode("cli(ck"), StringDecoder.decode("joi(n_n)ow"), dialogData.roomType.toString(),
            dialogData.roomGameId ?: StringDecoder.decode(""), dialogData.ownerUid,
            dialogData.liveID ?: StringDecoder.decode(""), clickType.element
        )
    }

    /** Same as [onGuideJoinClick], for click handlers whose ref may hold a null click type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun joinRoomFromGuide(dialog: LtrDialog, dialogData: GuideData, activity: FragmentActivity, clickType: Ref.ObjectRef<out String?>) =
        onGuideJoinClick(dialog, dialogData, activity, clickType as Ref.ObjectRef<String>)

    /** Same as [onGuideCloseClick], for click handlers whose ref may hold a null click type. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun onGuideClosed(dialog: LtrDialog, dialogData: GuideData, clickType: Ref.ObjectRef<out String?>) =
        onGuideCloseClick(dialog, dialogData, clickType as Ref.ObjectRef<String>)

    /**
     * Close path: leaves the channel of the decoded dialog type before dismissing, then advances
     * the guide task queue with false so the next queued guide can run, and finally logs a close
     * click with the same fields as the join event.
     */
    @JvmStatic
    fun onGuideCloseClick(dialog: LtrDialog, dialogData: GuideData, clickType: Ref.ObjectRef<String>) {
        RoomChannelManager.leaveChannelByType(StringDecoder.decode("dia(log"))
        dialog.dismiss()
        GuideTaskManager.runNextTask(false)
        EventTracker.logRecommendedPopup(
            StringDecoder.decode("cli(ck"), StringDecoder.decode("clo(se"), dialogData.roomType.toString(),
            dialogData.roomGameId ?: StringDecoder.decode(""), dialogData.ownerUid,
            dialogData.liveID ?: StringDecoder.decode(""), clickType.element
        )
    }

    /**
     * Starts a VIP card fetch in the activity's lifecycle scope unless the guide was already shown
     * today or the user is an interviewee.
     */
    @JvmStatic
    fun tryShowCardDayGuide(activity: MainActivity, source: String) {
        val lastShowTimeMs = KvStore.getLong(StringDecoder.decode("key(_vi)p_c*ard+_da,y"))
        // All three conditions must hold to return. Example: a stored time from this morning with
        // isFirstShowGuide already false returns on a call this afternoon; a stored 0 or the first
        // call in the process goes on.
        if (!isFirstShowGuide && lastShowTimeMs>0
            && AppUtils.isSameDay(lastShowTimeMs, System.currentTimeMillis())) return
        if(CommonUtils.isInterviewee()) return
        // Cleared only once the interviewee check has passed, and before the fetch result is
        // known, so later calls face the same-day check even if this fetch shows nothing.
        isFirstShowGuide = false
        activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            vipCardFetchCoroutine(source)
        }
    }

    /**
     * Replaces any open daily-task dialog with a fresh fetch; interviewees get nothing. The fetch
     * runs in the activity's lifecycle scope and is cancelled with it.
     */
    @JvmStatic
    fun showLiveGuide(activity: FragmentActivity, source: String, isShowTipsShow: Boolean){
        if(CommonUtils.isInterviewee()) return
        val currentDialog = DailyTaskDialog.currentDialog
        // The open dialog is dismissed and its static reference cleared before the new fetch
        // starts, so a second call never leaves two daily-task dialogs tracked.
        if (currentDialog != null) {
            currentDialog.dismiss()
            DailyTaskDialog.currentDialog = null
        }

        activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            dailyTaskFetchCoroutine(source, isShowTipsShow, activity)
        }
    }

    /**
     * Builds a reward dialog from popup data whose join button opens a web pay page. A null
     * activity or null data returns silently.
     */
    @JvmStatic
    fun showRewardDialog(activity: FragmentActivity?, data: PopupData?) {
        if (activity == null) {
            return
        }
        if (data == null) {
            return
        }
        val customView: View = LayoutInflaterHolder.getInflater(activity).inflate(R.layout.d_u, null)
        val dialog = DialogFactory.createCustomDialog(activity, customView, false, false, false, false, false, false, 0f, 220)
        dialog.setCanceledOnTouchOutside(false)

        // Set true only by the join click, before it dismisses, so the dismiss handler can tell a
        // join from a plain close.
        val isUserClickJoin = Ref.BooleanRef()
        val btnClose = customView.findViewById<ImageView>(R.id.nr5)
        val btnJoin = customView.findViewById<TextView>(R.id.g_l)
        val txtFreeReward = customView.findViewById<TextView>(R.id.g8u)
        val txtBasicReward = customView.findViewById<TextView>(R.id.gor)
        val txtBonus = customView.findViewById<TextView>(R.id.go2)
        val imgLeftIcon = customView.findViewById<ImageView>(R.id.o0z)
        val imgRightIcon = customView.findViewById<ImageView>(R.id.nme)
        val welfareIcon = customView.findViewById<ImageView>(R.id.nrz)

        btnClose.setClickListener {
            dialog.dismiss()
        }

        // Order matters here: the click event is dispatched and the dialog dismissed before the
        // pay page opens.
        btnJoin.setClickListener {
            isUserClickJoin.element = true
            val event = EventRecord(StringDecoder.decode("act(ion)_ga*me_+act"))
            event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("cli(ck"))
            event.dispatch()
            dialog.dismiss()
            val tmpService = ServiceLocator.requireService(ProfileDataSource::class.java)
            // The page URL is the profile service's baseUrl concatenated directly with
            // data.webUrl; no separator is added.
            WebPayActivity.start(activity, tmpService.baseUrl + data.webUrl, true)
        }

        // Each reward line is built the same way: append a decoded label, apply a bold StyleSpan,
        // append the value, then flush so builder holds the styled text.
        val freeRewardSpannable = TextBuilder.Factory.create()
        freeRewardSpannable.appendText(StringDecoder.decode("Fre(e r)ech*arg+e: "))
        freeRewardSpannable.span.applySpan(StyleSpan(Typeface.BOLD))
        freeRewardSpannable.appendText(ResourceUtils.getString(R.string.fue))
        freeRewardSpannable.flush()
        txtFreeReward.text = freeRewardSpannable.builder

        // Basic and bonus lines are filled only when contentList has at least two entries, from
        // indexes 0 and 1; any later entries are ignored, and with fewer entries those two views
        // keep their layout text.
        if (data.contentList.size >= 2) {
            val basicRewardSpannable = TextBuilder.Factory.create()
            basicRewardSpannable.appendText(StringDecoder.decode("Bas(ic )rew*ard+: "))
            basicRewardSpannable.span.applySpan(StyleSpan(Typeface.BOLD))
            basicRewardSpannable.appendText(data.contentList[0])
            basicRewardSpannable.flush()
            txtBasicReward.text = basicRewardSpannable.builder
            val bonusSpannable = TextBuilder.Factory.create()
            bonusSpannable.appendText(StringDecoder.decode("Bon(us:) "))
            bonusSpannable.span.applySpan(StyleSpan(Typeface.BOLD))
            bonusSpannable.appendText(data.contentList[1])
            bonusSpannable.flush()
            txtBonus.text = bonusSpannable.builder
        }

        ImageLoader.loadResource(activity, imgLeftIcon, R.mipmap.s7y)

        ImageLoader.loadResource(activity, imgRightIcon, R.mipmap.s7q)


        ImageLoader.loadWithTransforms(activity, welfareIcon, data.iconUrl)

        // 弹窗关闭
        dialog.setOnDismissListener(DismissHandler(isUserClickJoin, 2))

        // For a gone activity (finishing or destroyed) or a reviewer, the dialog is built with
        // listeners attached but never shown. The fetch and the show event are skipped too.
        if (ActivityUtils.isGone(activity) || MediaUtils.isReviewer()) return

        // Dispatchers.Main dispatches rather than running inline, so the fetch body starts after
        // dialog.show() and the show event below have run.
        activity.lifecycle.coroutineScope.launch(Dispatchers.Main) {
            val rpcService = UserHolder.user
            rpcService.fetchDetails(PopupType.POPUP_TYPE_RECHARGE_ACTIVITY_START_NOTICE)
        }

        dialog.show()
        val tyEvent = EventRecord(StringDecoder.decode("act(ion)_ga*me_+act"))
        tyEvent.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("sho(w"))
        tyEvent.dispatch()
    }

    /**
     * Shows the guide on the current foreground activity, drops it on a pay activity, or retries
     * later when no usable activity is in front.
     */
    @JvmStatic
    fun showGuideForCurrentActivity(dialogData: GuideData){

        // A pay activity in front drops this guide; nothing is queued for a retry.
        if (PayLauncher.isPayActivity(ActivityTracker.foregroundActivity)) {
            DebugLog.error(
                StringDecoder.decode("xhs(-Us)erD*ial+og"),
                StringDecoder.decode("sho(wGu)ide*Liv+eDi,alo-g i.gno/red0,is1Tra2der3Ban4Pag5e")
            )
            return
        }


        // Null when there is no foreground activity or it isn't a FragmentActivity; both cases
        // fall to the delayed retry below.
        val fragmentActivity = ActivityTracker.foregroundActivity as? FragmentActivity

        if (fragmentActivity != null
            && !ActivityUtils.isActivityFinishing(fragmentActivity)) {
            DebugLog.info(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("sho(wGu)ide*Liv+eDi,alo-g s.tar/t"))
            // 开启引导弹窗
            buildGuideDialog(fragmentActivity, dialogData) {}
        } else {
            DebugLog.error(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("sho(wGu)ide*Liv+eDi,alo-g d.ela/y"))
            // Retry path: an ActionTask carrying the same dialogData is posted to the
            // application's main handler with a 1000 ms delay.
            val mainHandler = DatingApplication.instance.mainHandler
            val task = ActionTask(dialogData, 7)
            mainHandler.postDelayed(task, 1000)
        }
    }

    /**
     * Builds the guide dialog for one GuideData, wires its listeners, and shows it unless the
     * activity is gone. Returns null for a null or finishing activity; otherwise the dialog is
     * returned whether or not it was shown.
     */
    @JvmStatic
    fun buildGuideDialog(activity: FragmentActivity?, dialogData: GuideData, onDismiss: () -> Unit): LtrDialog? {
        if (activity == null || ActivityUtils.isActivityFinishing(activity)) {
            DebugLog.error(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("sho(wGu)ide*Liv+eDi,alo-g i.gno/red"))
            return null
        }

        DebugLog.info(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("sho(wGu)ide*Liv+eDi,alo-g"))

        val customView: View = LayoutInflaterHolder.getInflater(activity)
            .inflate(R.layout.d4p, null)
        // The float argument is 24f only for a party room with templateID 1 and 30f otherwise; 252
        // is passed for every template.
        val dialog = DialogFactory.createCustomDialog(
            activity, customView, false, false, false, false, false, false,
            if (dialogData.isPartyRoom && dialogData.templateID == 1) 24f else 30f, 252
        )
        dialog.setCanceledOnTouchOutside(false)
        val rlPartyRoomContainer = customView.findViewById<ConstraintLayout>(R.id.n8y)
        val txtTitle = customView.findViewById<TextView>(R.id.ghm)
        val txtRoomName = customView.findViewById<TextView>(R.id.g8u)
        val ivHostAvatar = customView.findViewById<ImageView>(R.id.nzt)
        val txtCall = customView.findViewById<TextView>(R.id.g9e)
        val rlTemplateImageContainer = customView.findViewById<ConstraintLayout>(R.id.n8u)
        val txtTitleImage = customView.findViewById<TextView>(R.id.g82)
        val iv1TemplateAvatar = customView.findViewById<ImageView>(R.id.o91)
        val v1TemplateImageClick = customView.findViewById<View>(R.id.gxf)
        val rlTemplateLayoutContainer = customView.findViewById<ConstraintLayout>(R.id.n8z)
        val txtTitleLayout = customView.findViewById<TextView>(R.id.ghv)
        val ivTemplateLayoutAvatar = customView.findViewById<ImageView>(R.id.o0s)
        val v2TemplateLayoutClick = customView.findViewById<View>(R.id.gxp)
        val ivTemplateLayoutClose = customView.findViewById<ImageView>(R.id.nr5)
        val ivTemplateLayoutIcon = customView.findViewById<ImageView>(R.id.nzm)
        val llSayHiContainer = customView.findViewById<View>(R.id.n8r)
        val txtSayHiNickname = customView.findViewById<TextView>(R.id.ghi)
        val txtSubSayHi = customView.findViewById<TextView>(R.id.g1d)
        val txtSayHi = customView.findViewById<TextView>(R.id.g61)
        val vSayHiClick = customView.findViewById<View>(R.id.gxo)
        val cvTemplateImageContainer1 = customView.findViewById<CardView>(R.id.nc7)
        val cvTemplateImageContainer2 = customView.findViewById<CardView>(R.id.ncl)
        val ivTemplateCallBackAvatar = customView.findViewById<ImageView>(R.id.nut)
        val llTemplateInviteContainer = customView.findViewById<View>(R.id.n8v)
        val cvTemplateInviteContainer1 = customView.findViewById<CardView>(R.id.nco)
        val cvTemplateInviteContainer2 = customView.findViewById<CardView>(R.id.ncb)
        val ivTemplateInviteClose = customView.findViewById<ImageView>(R.id.nuj)
        val vTemplateInviteClick = customView.findViewById<View>(R.id.gx7)

        // 以下引用由各监听器共享
        val curCardView = Ref.ObjectRef<CardView?>()
        val curCardView2 = Ref.ObjectRef<CardView?>()
        val dismissClickType = Ref.ObjectRef<String>()
        dismissClickType.element = StringDecoder.decode("")

        val isUserCallHost = Ref.BooleanRef()
        // True on profile, live-call chat and media preview screens; on these the template-0
        // say-hi branch keeps no card refs and no live render starts here.
        val isHasShowUiWindow = activity is UserProfileActivity || activity is LiveCallChatActivity
                || activity is PreviewMediaActivity
        // Compared with a plain literal, so only an exact templateName match selects the call-back
        // wording and click type.
        val isCallBackLiveScene = dialogData.templateName == "call_back_live"
        val isCallBackLive = Ref.BooleanRef()
        isCallBackLive.element = isCallBackLiveScene
        // Branches on templateID, then on isPartyRoom. A templateID outside 0..2 makes no
        // container visible, leaves the click type at its initial decoded value and leaves both
        // card refs null.
        when (dialogData.templateID) {
            0 -> {
                if (dialogData.isPartyRoom) {
                    dismissClickType.element = StringDecoder.decode("par(ty")

                    rlPartyRoomContainer.setVisible(true)
                    txtTitle.text = dialogData.title
                    txtRoomName.text = ResourceUtils.getFormattedString(
                        R.string.v9c,
                        if (dialogData.ownerNickname.length > 16) {
                            TextUtil.truncate(16, dialogData.ownerNickname) + StringDecoder.decode("...")
                        } else {
                            dialogData.ownerNickname
                        }
                    )

                    ImageLoader.loadWithTransforms(activity, ivHostAvatar, dialogData.ownerAvatar, 8f)
                } else {
                    DebugLog.info(
                        StringDecoder.decode("xhs(-Us)erD*ial+og"),
                        "isC(all)Bac*kTo+Liv,e=" + isCallBackLiveScene + ",ha(sLi)veW*ind+ow=" + isHasShowUiWindow
                    )
                    if(isCallBackLiveScene){
                        dismissClickType.element = StringDecoder.decode("inv(ite")
                        txtSayHi.text = ResourceUtils.getString(R.string.fuv)
                        txtSubSayHi.text = ResourceUtils.getString(R.string.v4p)
                    } else {
                        dismissClickType.element = StringDecoder.decode("say(hi")
                        txtSayHi.text = ResourceUtils.getString(R.string.fuq)
                        txtSubSayHi.text = ResourceUtils.getString(R.string.v4f)
                    }
                    txtSayHiNickname.text = dialogData.ownerNickname
                    llSayHiContainer.setVisible(true)
                    ImageLoader.loadWithTransforms(activity, ivTemplateCallBackAvatar, dialogData.ownerAvatar, 14f)

                    // Both branches show the avatar. Only the branch without a window keeps card
                    // refs, which lets rendering start later.
                    if (isHasShowUiWindow) {
                        ivTemplateCallBackAvatar.setVisibleOrInvisible(true)
                        cvTemplateImageContainer1.setVisibleOrInvisible(false)
                        cvTemplateImageContainer2.setVisible(false)
                        curCardView2.element = null
                        curCardView.element = null
                    } else {
                        ivTemplateCallBackAvatar.setVisibleOrInvisible(true)
                        cvTemplateImageContainer2.setVisible(true)
                        curCardView.element = cvTemplateImageContainer1
                        curCardView2.element = cvTemplateImageContainer2
                    }
                }
            }
            // Party rooms get the image template without card refs; non-party rooms get the invite
            // template and always keep both invite cards for rendering.
            1 -> {
                if (dialogData.isPartyRoom) {
                    dismissClickType.element = StringDecoder.decode("gir(ls")
                    rlTemplateImageContainer.setVisible(true)

                    txtTitleImage.text = dialogData.title

                    ImageLoader.loadWithTransforms(activity, iv1TemplateAvatar, dialogData.ownerAvatar, 8f)
                } else {
                    dismissClickType.element = StringDecoder.decode("pla(y")
                    curCardView.element = cvTemplateInviteContainer1
                    curCardView2.element = cvTemplateInviteContainer2
                    llTemplateInviteContainer.setVisible(true)

                    ImageLoader.loadWithTransforms(activity, ivTemplateInviteClose, dialogData.ownerAvatar, 14f)
                }
            }
            // Template 2 ignores isPartyRoom; its close icon is hidden and the icon view shown,
            // and that icon's listener closes the dialog.
            2 -> {
                dismissClickType.element = StringDecoder.decode("gam(es")
                rlTemplateLayoutContainer.setVisible(true)

                txtTitleLayout.text = dialogData.title

                ivTemplateLayoutClose.setVisible(false)
                ivTemplateLayoutIcon.setVisible(true)
                ImageLoader.loadWithTransforms(activity, ivTemplateLayoutAvatar, dialogData.ownerAvatar, 16f)
            }
        }

        dialog.setOnDismissListener(CardViewDismissListener(curCardView, onDismiss))
        dialog.setOnCancelListener(DialogCancelAction(1, onDismiss))

        // Six views join and two close; all of them share one dismissClickType ref, so the logged
        // click type is the one the template branch chose.
        txtCall.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        v1TemplateImageClick.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        v2TemplateLayoutClick.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        vSayHiClick.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        vTemplateInviteClick.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        llSayHiContainer.setClickListener { onGuideJoinClick(dialog, dialogData, activity, dismissClickType) }
        ivTemplateLayoutIcon.setClickListener { onGuideCloseClick(dialog, dialogData, dismissClickType) }
        ivTemplateLayoutClose.setClickListener { onGuideCloseClick(dialog, dialogData, dismissClickType) }

        // Created empty before the dismiss listener below and filled only in the show branch; the
        // listener holds the Ref objects, so it sees the render callback and observer assigned
        // later.
        val renderCallback = Ref.ObjectRef<RoomCallback?>()

        val lifecycleJob = Ref.ObjectRef<DefaultLifecycleObserver?>()

        // The cleanup listener receives the lifecycle observer ref, render callback ref, first
        // card ref, onDismiss and activity.
        dialog.setOnDismissListener(
            DialogCleanupDismissListener(
                lifecycleJob,
                renderCallback,
                curCardView,
                onDismiss,
                activity
            )
        )
        dialog.setOnCancelListener(CallbackCancelListener(onDismiss))

        // When the activity is gone the dialog is built but not shown, the guide queue is advanced,
        // and the dialog is still returned.
        if(!ActivityUtils.isGone(activity)){
            // Preview setup happens only when a card ref was kept: template 0 non-party without a
            // window, or template 1 non-party.
            val cardView = curCardView.element
            if(cardView != null){
                renderCallback.element = RemoteVideoListener(
                    cardView, isUserCallHost, isCallBackLive, curCardView2, dialogData,
                    ivTemplateCallBackAvatar, cvTemplateImageContainer1, ivTemplateInviteClose, cvTemplateInviteContainer1
                )
                lifecycleJob.element = LifecycleUtils.attachNewJob(activity.lifecycle,
                    GuideLifecycleObserver(
                        dialogData,
                        dialog, isHasShowUiWindow, renderCallback, ivTemplateCallBackAvatar, cvTemplateImageContainer1, ivTemplateInviteClose, cvTemplateInviteContainer1
                    ))
                AppEventBus.post(BoolIntPair(true, 1))
                // For template 0 a kept card already implies no window, so rendering starts; for
                // template 1 non-party on a window screen, the callback and observer are attached
                // but no render starts here.
                if (!isHasShowUiWindow) {
                    // 开始渲染直播
                    renderCallback.element?.let {
                        startLiveRender(dialogData, it)
                    }
                }
            }
            dialog.show()
            // Pending guide data is cleared only after a show. The gone-activity branch leaves it in
            // place.
            GuideDataHolder.guideData = null

            // Logs the show event with an empty decoded action and the branch's click type.
            EventTracker.logRecommendedPopup(
                StringDecoder.decode("sho(w"), StringDecoder.decode(""), dialogData.roomType.toString(),
                dialogData.roomGameId ?: StringDecoder.decode(""), dialogData.ownerUid,
                dialogData.liveID ?: StringDecoder.decode(""), dismissClickType.element
            )
        }else{
            // A gone activity skips showing and the show event but still advances the guide queue,
            // so later guides aren't blocked.
            GuideTaskManager.runNextTask(false)
            DebugLog.debug(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("liv(e t)ask* ac+tiv,ity- il.leg/al"))
        }
        return dialog
    }

    /**
     * Points the global room scene's audio session at the callback, then either enters the guide's
     * live channel or reports at once when RTC is already in that room.
     */
    @JvmStatic
    fun startLiveRender(dialogData: GuideData, it: RoomCallback){
        DebugLog.error(StringDecoder.decode("xhs(-Us)erD*ial+og"), StringDecoder.decode("sta(rtR)end*erL+ive"))
        val fState = FloatRoomState(StringDecoder.decode("fro(m_g)uid*e"), dialogData.roomType, null).apply {
            channelInfo = dialogData.liveChannelInfo
        }
        val renderType = StringDecoder.decode("typ(e_l)ive*_di+alo,g")
        DebugLog.debug(StringDecoder.decode("xhs(-Gl)oba*lLi+veM,ana-ger"), StringDecoder.decode("liv(eRe)nde*r"))
        val globalManagerInstance = RoomChannelManager.globalScene
        // Set before either branch, so the callback is in place for the direct result below and
        // for any result reported through the room scene after enterRoom.
        globalManagerInstance.audioSession = it
        // 已在同一房间时直接回调，否则进入房间
        if (RtcManager.currentRoomId == fState.channelInfo?.roomId) {
            // A guide without channel info has a null roomId, so the comparison above matches it
            // only when the current room id is also null; the callback then gets 0 for the anchor
            // uid and an empty live id.
            val liveId = fState.channelInfo?.liveId ?: StringDecoder.decode("")
            it.onResult(14, fState.channelInfo?.anchorUidInt ?: 0, liveId)
        } else {
            // Any other room id, including a different current room, goes through enterRoom with
            // the decoded live-dialog render type.
            globalManagerInstance.enterRoom(fState, renderType)
        }
    }

}
