/*
 * Shows gift animations and rank popups for a live or private room, driven by event bus messages.
 * initData finds the host views and onViewReady builds the animation controllers; every lateinit
 * field must be set before any event handler touches it. Gift messages from the room (code 4105)
 * and the user's own sent gifts (SendGiftEvent) both go to GiftAnimationView.showGift, and room
 * gifts may also get a full-screen animation through GiftSender. Rank popups (code 4191) are shown
 * at once or deferred through a KvStore flag that onResume checks, and anchorInfo, set from room
 * info, gates whether room gifts are shown.
 */
package app.audience

import app.message2.luckyGiftWonList
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.coroutineScope
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.call2.SendGiftEvent
import app.chat.holder.CustomViewHolderFactory
import app.coroutine.intrinsics.CommonUtils
import app.decor.PersonalDecorationsManager
import app.device2.PrivateRoomBaseFragment
import app.device5.JsonUtils
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.gameconfig.GameFloatAnimHolder
import app.gift4.GiftSender
import app.live.message.NotificationCmdAck
import app.live.model.RankPopupConfig
import app.live.ui2.GiftFloatPresenter
import app.liveroom.ui.ComboLuckyGiftHandler
import app.liveroom.ui.FloatScreenController
import app.liveroom.ui.GiftAnimationView
import app.liveroom.ui.GiftFloatHolder
import app.locator.ResourceHelper
import app.message2.GiftMsgAttachment
import app.model3.TaggedValue
import app.obvoro.RankAnimDialog
import app.shim.ServiceLoaderUtils
import app.socket.FieldFormatter2
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.text.StringFieldAppender
import app.ui.util.ViewUtils
import app.ui6.LtrDialog
import app.user.SessionHolder
import app.user.UserManager
import app.strings.StringUtils2
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.LiveGameFloatAnimView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class LiveGiftFragment : PrivateRoomBaseFragment() {

    /**
     * Only one rank dialog is kept; showGiftShowDialog dismisses the previous one before storing
     * the new one.
     */
    private var dialog: LtrDialog? = null

    /**
     * Incoming room gifts are shown only while this is non-null; event 4121 clears it and
     * onRoomInfoChanged sets it again.
     */
    private var anchorInfo: AnchorInfo? = null

    /**
     * Created in onViewReady, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var streamer: GiftAnimationView

    private lateinit var floatAnimView: LiveGameFloatAnimView

    private lateinit var container: FrameLayout

    /**
     * Read once when the fragment is constructed, with true as the fallback, so a config change
     * only affects fragments created afterwards.
     */
    private val useNewFloatAnim = CustomViewHolderFactory.getCloudConfig(
        AppHelper.removeMarkers("bas(e"),
        AppHelper.removeMarkers("fun(cti)on_*con+fig")
    ).getBoolean(AppHelper.removeMarkers("use(_ne)w_f*loa+t_a,nim-_in._li/ve"), true)

    /**
     * Lazy, so the session user is captured on first access and kept for the fragment's lifetime
     * even if the session changes.
     */
    val userInfo: UserInfo? by lazy {
        SessionHolder.UserManager.currentUserInfo()
    }

    override fun getLayoutId(): Int = R.layout.ry4

    override fun initViews() {
    }

    /**
     * onViewReady passes both views to its controllers, so these lookups must run before it.
     */
    override fun initData() {
        floatAnimView = rootView.findViewById(R.id.nsx)
        container = rootView.findViewById(R.id.ns4)
    }

    override fun initListeners() {
    }

    /**
     * Builds the gift banner view and attaches the float-screen and combo controllers, each given
     * this fragment as owner.
     */
    override fun onViewReady() {
        streamer = GiftAnimationView(rootView, this)
        if (roomParams?.isNormalRoom == true) {
            streamer.streamerLayout.scaleX = 0.9f
            streamer.streamerLayout.scaleY = 0.9f
            // For example, a 2000 px tall screen where 96 dp is 288 px gives 500 + 288 = 788 px of
            // top margin.
            val marginTop = ScreenMetrics.screenHeight * 0.25f + AppUtils.intDpToPx(96)
            ViewUtils.setMarginsWithDefaults(streamer.streamerLayout, AppUtils.intDpToPx(-10).toInt(), null, marginTop.toInt(),
                6)
            Logger.debug(AppHelper.removeMarkers("Gif(tSt)rea*mer+Con,tro-lle.r"), AppHelper.removeMarkers("set(Sca)le *mar+gin,Top-=") + marginTop)
        }
        // Exactly one float-screen path is built: FloatScreenController alone, or the
        // presenter-and-holder pair plus, outside room type 3, the game float animation.
        if (useNewFloatAnim) {
            FloatScreenController(container, this)
        } else {
            val giftFloatPresenter = GiftFloatPresenter(container, this)
            GiftFloatHolder(rootView, this, giftFloatPresenter)

            if (roomParams?.isRoomType3 != true) {
                GameFloatAnimHolder(floatAnimView, this)
            }
        }
        // Attached in every room, whichever float path was chosen.
        ComboLuckyGiftHandler(rootView, this)
    }

    // Gifts addressed to the call's robot are shown as sent to the counterpart instead.
    fun replaceToUid(detail: List<BatchGiftDetails>?) {
        // Entries are changed in place; nothing happens without a robot or with a null list. With
        // robot uid r1 and counterpart c9, entries with toUid r1 become c9 and others stay as they
        // are.
        if (callInfo?.robotInfo != null && detail != null) {
            for (batchGiftDetails in detail) {
                if (batchGiftDetails.toUid == callInfo?.robotInfo?.userInfo?.getUidString()) {
                    batchGiftDetails.toUid = callInfo?.getCounterpartInfo()?.userInfo?.getUidString()
                }
            }
        }
    }

    /**
     * Inside PrivateRoomActivity the anchor comes from the view model's interviewee user and the
     * passed roomInfo is ignored; elsewhere it comes from roomInfo.
     */
    override fun onRoomInfoChanged(roomInfo: LiveRoomInfo) {
        if (activity is PrivateRoomActivity) {
            val viewModel = (activity as PrivateRoomActivity).viewModel
            val roomUserInfo = viewModel.findUser(CommonUtils.isInterviewee())
            val intervieweeInfo = roomUserInfo?.userInfo
            Logger.debug(AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag"), AppHelper.removeMarkers("pri(vat)eRo*omI+nfo,=") + intervieweeInfo?.nickname)
            anchorInfo = AnchorInfo(intervieweeInfo?.getUidString(), intervieweeInfo?.nickname, intervieweeInfo?.avatar)
        } else {
            anchorInfo = roomInfo?.anchorInfo
        }
    }

    fun showGiftShowDialog(rankPopupConfig: RankPopupConfig) {
        // Clears the deferred-popup flag first so that onResume does not show the same popup
        // again.
        KvStore.putValue(false, AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
        dialog?.dismiss()
        dialog = RankAnimDialog.show(requireActivity(), rankPopupConfig)
        val uids = rankPopupConfig.popUids
        if (uids != null && uids.contains(SessionHolder.UserManager.uid)) {
            // The coroutine runs on the lifecycle scope, so it is cancelled when the fragment's
            // lifecycle is destroyed.
            lifecycle.coroutineScope.launch(block = (DialogRemovalCoroutine(rankPopupConfig, null) as suspend CoroutineScope.() -> Unit))
        }
    }

    /**
     * Replays a deferred rank popup: if the flag is set, a JSON config stored under a second key
     * is parsed with Gson and shown only when the current uid is in popUids.
     */
    override fun onResume() {
        super.onResume()
        try {
            val needShowGift = KvStore.readBooleanOrFalse(KvStore, AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
            if (needShowGift) {
                val string = KvStore.getString(AppHelper.removeMarkers("is_(con)tai*n_g+ame,_ra-nk_.uid"), AppHelper.removeMarkers(""))
                if (string?.isNotEmpty() == true) {
                    val rankPopupConfig = JsonUtils.gson.fromJson(string, RankPopupConfig::class.java)
                    if (rankPopupConfig != null && rankPopupConfig.popUids?.contains(SessionHolder.UserManager.uid) == true) {
                        showGiftShowDialog(rankPopupConfig)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON, is logged and swallowed so that resuming
            // continues.
            Logger.debug(AppHelper.removeMarkers("msm(-lo)g"), AppHelper.removeMarkers("che(ckI)sSh*owR+ank,Svg-a e.rro/r: ") + e.stackTraceToString())
        }
    }

    /**
     * Delivered on the main thread, as required because every branch touches views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(taggedValue: TaggedValue) {
        val value = taggedValue.payload
        when (taggedValue.code) {
            // The scene check must match the room kind (room type 3 versus others); on a mismatch
            // the method returns, which also skips the gift-wish acknowledgement below.
            4105 -> {
                if (value is GiftMsgAttachment) {
                    val msgAttachment = value
                    val scene = if (roomParams?.isRoomType3 == true) AppHelper.removeMarkers("pri(vat)e_r*oom") else AppHelper.removeMarkers("liv(e")
                    if (msgAttachment.scene != scene) {
                        val msg = StringBuilder()
                            .append(AppHelper.removeMarkers("Not( th)e s*ame+ sc,ene- ge.tSc/ene0="))
                            .append(if (roomParams?.isRoomType3 == true) { AppHelper.removeMarkers("pri(vat)e_r*oom") } else { AppHelper.removeMarkers("liv(e") })
                            .append(AppHelper.removeMarkers(",at(tac)hme*nt.+get,Sce-ne="))
                            .append(msgAttachment.scene)
                        Logger.info(AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag"), msg.toString())
                        return
                    }
                    val userId = msgAttachment.userId
                    // Nothing is animated when matchesName returns true for the sender id, or
                    // before anchorInfo is known.
                    if (!ServiceLoaderUtils.matchesName(UserManager, userId) && anchorInfo != null) {
                        // With a robot in the call and a non-anchor viewer, the robot's avatar and
                        // nickname replace the sender's. The target name is the viewer's own
                        // nickname when there is a robot and the viewer is the anchor; otherwise
                        // it is the attachment's target nickname, falling back to the anchor's
                        // nickname when that is null or empty. replaceToUid rewrites the target
                        // list during argument evaluation, before showGift receives it.
                        streamer.showGift(
                                if (userInfo?.isAnchor() == true || callInfo?.robotInfo == null) {
                                    msgAttachment.userAvatar
                                } else callInfo?.robotInfo?.userInfo?.avatar ?: AppHelper.removeMarkers(""),
                                if (userInfo?.isAnchor() == true || callInfo?.robotInfo == null) {
                                    msgAttachment.userNickname
                                } else callInfo?.robotInfo?.userInfo?.nickname ?: AppHelper.removeMarkers(""),
                                msgAttachment.userId,
                                msgAttachment.userGender,
                                if (callInfo?.robotInfo != null && userInfo?.isAnchor() == true) { userInfo?.nickName ?: AppHelper.removeMarkers("") } else { if (StringUtils2.isNullOrEmpty(msgAttachment.targetNickname)) { anchorInfo?.nickname ?: AppHelper.removeMarkers("") } else { msgAttachment.targetNickname } },
                                msgAttachment.targetUid,
                                msgAttachment.comboId,
                                msgAttachment.comboCount,
                                msgAttachment.singleComboAmount,
                                false,
                                ComboLuckyGift(AppHelper.removeMarkers(""), comboId = msgAttachment.comboId, isSmallReward = msgAttachment.isSmallReward, totalLuckyGiftWonMul = msgAttachment.totalLuckyGiftWonMul, totalLuckyGiftWonMulShow = msgAttachment.totalLuckyGiftWonMulShow, totalLuckyGiftWonCoins = msgAttachment.totalLuckyGiftWonCoins, isBigReward = msgAttachment.isBigReward, bigLuckyGiftWonMul = msgAttachment.bigLuckyGiftWonMul, bigLuckyGiftWonMulShow = msgAttachment.bigLuckyGiftWonMulShow, bigLuckyGiftWonCoins = msgAttachment.bigLuckyGiftWonCoins),
                                msgAttachment.portraitFrameType,
                                msgAttachment.portraitFrameUrl,
                                msgAttachment.hasMultipleBatchGifts(),
                                msgAttachment.targetUserList.also { replaceToUid(it) },
                                roomParams?.roomType,
                                msgAttachment.luckyGiftType,
                                msgAttachment.luckyGiftWonList,
                                msgAttachment.luckyGiftAmount,
                                msgAttachment.superLuckyGiftWonList,
                                GiftInfo(
                                        msgAttachment.giftCoins,
                                        0,
                                        null,
                                        null,
                                        null,
                                        null,
                                        msgAttachment.iconUrl,
                                        msgAttachment.giftId,
                                        animationFileType = msgAttachment.giftAnimType,
                                        animationFileUrl = msgAttachment.giftAnimUrl,
                                        soundUrl = msgAttachment.giftSoundUrl).apply { extAnimUrl = msgAttachment.giftAnimExtUrl })
                        // The full-screen animation is a second stage after the banner; an invalid
                        // activity or shouldSkipAnimation only logs and skips it.
                        if (ActivityUtils.isInvalid(streamer.activity)) {
                            Logger.debug(AppHelper.removeMarkers("Gif(tSt)rea*mer+Con,tro-lle.r"),
                                AppHelper.removeMarkers("sho(wGi)ftA*nim+ is,Ill-ega.l r/etu0rn"))
                        } else if (streamer.shouldSkipAnimation()) {
                            Logger.debug(AppHelper.removeMarkers("Gif(tSt)rea*mer+Con,tro-lle.r"),
                                AppHelper.removeMarkers("sho(wGi)ftA*nim+ cu,rre-ntA.cti/vit0yNo1tTo2p r3etu4rn 5top6:") + ActivityTracker.foregroundActivity + AppHelper.removeMarkers(" cu(rre)nt:") + streamer.activity)
                        } else {
                            val animContainer = streamer.activity.findViewById<FrameLayout>(R.id.oek)
                            // Unlike the banner's GiftInfo, this copy carries no sound URL but
                            // does carry tempGiftDetail.
                            val animGiftInfo = GiftInfo(
                                    msgAttachment.giftCoins,
                                    0,
                                    null,
                                    null,
                                    null,
                                    null,
                                    msgAttachment.iconUrl,
                                    msgAttachment.giftId,
                                    animationFileType = msgAttachment.giftAnimType,
                                    animationFileUrl = msgAttachment.giftAnimUrl).apply {
                                extAnimUrl = msgAttachment.giftAnimExtUrl
                                tempGiftDetail = msgAttachment.tempGiftDetail
                            }
                            val giftSender = ResourceHelper.requireService(GiftSender::class.java) as GiftSender
                            // Plays in the activity's oek container, using the single-combo amount
                            // from the message.
                            giftSender.showGiftAnimation(streamer.activity, animGiftInfo, msgAttachment.singleComboAmount, animContainer, false)
                        }
                    }
                    // Runs whenever the scene matched, even if the animation above was skipped.
                    if (isCallEnabled() && msgAttachment.giftType == "gift_wish") {
                        EventBus.post(NotificationCmdAck(8205, null))
                    }
                }
            }
            // Clears the anchor so later room gifts are dropped until room info arrives again, and
            // resets the banner view.
            4121 -> {
                anchorInfo = null
                streamer.reset()
            }
            // Payloads other than RankPopupConfig are ignored.
            4191 -> {
                val popupConfig = value as? RankPopupConfig
                if (popupConfig != null) {
                    // The flag defaults to true when absent; the popup is shown now only if the
                    // flag allows it and the fragment is visible, otherwise the flag is set so
                    // onResume can show it.
                    if (KvStore.getBoolean2(AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"), true) && visible) {
                        showGiftShowDialog(popupConfig)
                    } else {
                        KvStore.putValue(true, AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
                    }
                }
            }
        }
    }

    /**
     * Animates the current user's own gift, but only for live or private_room scenes and only when
     * the event's room id equals this room's id.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendGiftEvent(sendGiftEvent: SendGiftEvent) {
        Logger.debug(AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag"),
            java.lang.StringBuilder().apply {
                append(AppHelper.removeMarkers("onS(end)Gif*tEv+ent, sc-ene.="))
                FieldFormatter2.MessageLogFilter.appendTexts(this, sendGiftEvent.scene, " li(veI)d=")
            }.append(sendGiftEvent.giftInfo.liveId).append(AppHelper.removeMarkers(" co(mbo)Id=")).append(sendGiftEvent.giftInfo.comboId).toString())
        if (sendGiftEvent.scene == "live" || sendGiftEvent.scene == "private_room") {
            // Room type 3 is matched by the call's room id, while other rooms use the live id from
            // roomParams.
            val liveId = if (roomParams?.isRoomType3 == true) {
                callInfo?.roomCallId
            } else {
                roomParams?.liveId
            }
            Logger.debug(AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag"),
                java.lang.StringBuilder().apply {
                    StringFieldAppender.StringFieldAppender.append("get(Liv)eId*=", this, liveId, " is(Pri)vat*eRo+om(,)=")
                    append(roomParams?.isRoomType3)
                }.toString())
            // Elvis binds tighter than ==, so a null room id is replaced before the comparison; a
            // mismatch only logs.
            if (liveId ?: AppHelper.removeMarkers("") == sendGiftEvent.giftInfo.liveId) {
                val giftInfo = sendGiftEvent.giftInfo.giftInfo
                if (giftInfo != null) {
                    // The sender's avatar frame is taken from the locally equipped decorations,
                    // not from the event.
                    val itemEquip = PersonalDecorationsManager().getPersonalDecorations()?.getAvatarFrame()
                    // The sender fields come from the session user, and the literal true here sets
                    // the flag that the room path at 4105 passes as false.
                    streamer.showGift(
                            userInfo?.avatarUrl ?: AppHelper.removeMarkers(""),
                            userInfo?.nickName ?: AppHelper.removeMarkers(""),
                            userInfo?.uid ?: AppHelper.removeMarkers(""),
                            userInfo?.gender,
                            sendGiftEvent.targetUserInfo.nickName ?: AppHelper.removeMarkers(""),
                            sendGiftEvent.targetUserInfo.uid,
                            sendGiftEvent.giftInfo.comboId ?: AppHelper.removeMarkers(""),
                            sendGiftEvent.giftInfo.comboCount,
                            sendGiftEvent.giftInfo.singleComboAmount,
                            true,
                            sendGiftEvent.luckyGift,
                            itemEquip?.rscType,
                            itemEquip?.rscUrl,
                            false,
                            if (sendGiftEvent.comboLuckyGift != null && !StringUtils2.isNullOrEmpty(sendGiftEvent.comboLuckyGift)) {
                                // Batch details are forwarded only when a non-empty combo lucky
                                // gift is present, and are rewritten by replaceToUid first.
                                sendGiftEvent.giftInfo.batchGiftDetails
                            } else {
                                null
                            }.also { replaceToUid(it) },
                            roomParams?.roomType,
                            sendGiftEvent.giftInfo.luckyGiftType,
                            sendGiftEvent.giftInfo.luckyGiftWonList,
                            sendGiftEvent.giftInfo.giftAmount,
                            sendGiftEvent.giftInfo.superLuckyGiftList,
                            giftInfo)
                }
            } else {
                Logger.info(AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag"), AppHelper.removeMarkers("not( th)e c*urr+ent, ro-om"))
            }
        }
    }

    companion object Factory {
        /**
         * The room params are the only entry placed in the argument bundle, stored as a
         * Parcelable, which may be null.
         */
        fun newInstance(params: BaseRoomParams?): LiveGiftFragment {
            val fragment = LiveGiftFragment()
            val bundle = Bundle()
            bundle.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), params)
            fragment.arguments = bundle
            return fragment
        }
    }

}
