/*
 * Turns live-room gift requests into sends, then shows and broadcasts the results. A TaggedValue
 * event with code 4180 calls setData to store scene, owner, target and channel, then calls
 * sendGiftDetails to build up a batch in the shared GiftSender view model. It then calls sendGift,
 * which adds room, game, combo and owner data and launches the send. The sendResult observer set
 * up in bindViewContent sends each successful result through handleGiftResult, once per mic user
 * for multi-user sends, and posts a GiftResult for every result. setData must run before sendGift,
 * which refuses to send while scene is empty.
 */
package app.liveroom.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import logging.ErrorLogHelper2
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.alnera.video.vibe.live.data.MicGiftUserInfo
import app.gift.GiftOwnerSpecie as CouponType
import org.greenrobot.eventbus.Subscribe as SubscribeEvent
import app.eventbus.EventBus as AppEventBus
import app.eventbus.Subscribe as EventSubscriber
import app.format.LogFormatter
import app.live.model.SendGiftEventInfo
import app.socket.MessageLogFilter as BuilderAppender
import app.locator.Services
import logging.Logger
import app.call2.GiftResult
import app.call2.SendGiftEvent
import app.model3.TaggedValue
import org.greenrobot.eventbus.ThreadMode
import app.gift4.GiftSender as GiftEffectService
import app.text.AppHelper
import app.ui6.ViewLifecycleComponent
import app.viewmodel.GiftSender
import app.viewmodel.LiveRoomViewModel

/**
 * A view-bound component whose fields are filled by setData and read later when a send starts and
 * when its result arrives.
 */
@EventSubscriber
class SendGiftController(view: View, lifecycleOwner: LifecycleOwner) :
    ViewLifecycleComponent(view, lifecycleOwner, true) {

    var giftContainer: ViewGroup? = null
    var scene: String = AppHelper.decode("")
    var ownerUid: String = AppHelper.decode("")
    var targetUser: MicGiftUserInfo? = null
    var channelId: String = AppHelper.decode("")
    /**
     * Stays -1 until setData supplies a room type.
     */
    var roomType = -1
    var roomId: String = AppHelper.decode("")
    /**
     * Both view models are assigned in bindViewContent; sendGift and sendGiftDetails read them, so
     * calling either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var giftViewModel: GiftSender
    lateinit var roomViewModel: LiveRoomViewModel

    override fun bindViewContent(view: View) {
        Logger.debug(TAG, AppHelper.decode("ini(tVi)ew ") + this)
        // Scoped to the activity, so every component of that activity shares these instances and
        // the same sendResult.
        giftViewModel = ViewModelProvider(activity).get(GiftSender::class.java)
        roomViewModel = ViewModelProvider(activity).get(LiveRoomViewModel::class.java)
        // The lambdas are read when needed, so the binder sees values from the latest setData
        // call.
        GiftViewBinder(
            view = view,
            lifecycleOwner = lifecycleOwner,
            giftViewModel = giftViewModel,
            ownerId = { ownerUid },
            targetUser = { targetUser },
            channelId = { channelId }
        )

        roomViewModel.roomInfo.observe(lifecycleOwner, Observer {
            // Kept in step with room info; when liveId is null, a decoded default is used instead.
            roomId = it.liveId ?: AppHelper.decode("")
        })

        // A new LiveData observer gets the current value at once. Registering only while no result
        // is held means no stale result is replayed, but then this instance handles no later
        // results either.
        if (giftViewModel.sendResult.value == null) {
            giftViewModel.sendResult.observe(lifecycleOwner, { result ->
                // The shared result is typed nullable; a null one carries nothing to handle.
                result ?: return@observe
                // Any outcome other than "success" only posts a GiftResult, with no animation and
                // no SendGiftEvent.
                if (result.sendResult != "success") {
                    AppEventBus.post(
                        GiftResult(result, scene)
                    )
                } else {
                    if (result.sendGiftType == "multiple_user_on_mic") {
                        // The base is captured before the loop because comboId is overwritten on
                        // each pass. With base "c9", toUids "42" then "43" give "c9_42" and
                        // "c9_43"; without it the second would be "c9_42_43".
                        val baseComboId = result.comboId
                        // The same result object is changed and passed on each pass, so what
                        // handleGiftResult sees reflects only the current detail. The GiftResult
                        // posted afterwards carries the comboId and tempGiftDetail of the last
                        // detail.
                        result.batchGiftDetails?.forEachIndexed { index, batchGiftDetail ->
                            result.comboId = "${baseComboId}_${batchGiftDetail.toUid}"
                            val targetUser = UserInfo().also {
                                it.uid = batchGiftDetail.toUid ?: AppHelper.decode("")
                                it.nickName = batchGiftDetail.nickname
                            }
                            // The lucky combo goes only to the detail whose toUid matches its
                            // targetUid; every other recipient gets null.
                            val comboLuckyGift =
                                if (result.comboLuckyGift?.targetUid == batchGiftDetail.toUid) {
                                    result.comboLuckyGift
                                } else {
                                    null
                                }
                            Logger.debug(
                                TAG,
                                AppHelper.decode("han(dle)Bat*chG+ift,Res-ult. co/mbo0Luc1kyG2ift3=") + comboLuckyGift
                            )
                            result.giftInfo?.tempGiftDetail = batchGiftDetail
                            // Only index 0 gets the target-user list JSON and isIncExp true, so
                            // those happen once per batch rather than once per recipient.
                            handleGiftResult(
                                giftResult = result,
                                targetUser = targetUser,
                                targetUserListJson = if (index == 0) {
                                    result.getTargetUserListJson()
                                } else {
                                    null
                                },
                                comboLuckyGift = comboLuckyGift,
                                isIncExp = index == 0
                            )
                        }
                    } else {
                        // The result's own target is preferred; otherwise one is built from the
                        // target stored by setData.
                        val targetUser = result.targetUser
                            ?: UserInfo().also { targetUser ->
                                targetUser.uid = this.targetUser?.uid ?: AppHelper.decode("")
                                targetUser.nickName = this.targetUser?.nickName ?: AppHelper.decode("")
                            }
                        // Uses the first batch detail, or null when there are no details.
                        result.giftInfo?.tempGiftDetail = result.batchGiftDetails?.getOrNull(0)
                        handleGiftResult(
                            giftResult = result,
                            targetUser = targetUser,
                            targetUserListJson = result.getTargetUserListJson(),
                            comboLuckyGift = result.comboLuckyGift,
                            isIncExp = true
                        )
                    }
                    // Posted once for the whole success path, after all per-user handling.
                    AppEventBus.post(GiftResult(result, scene))
                }

            })
        }

    }

    /**
     * Only logs; no fields or observers are released here.
     */
    override fun onDetached() {
        Logger.info(TAG, AppHelper.decode("onD(est)roy"))
    }

    /**
     * Later animations get a null container until setData supplies a new one.
     */
    fun clearContainer() {
        giftContainer = null
        val builder = StringBuilder()
        builder.append(AppHelper.decode("sce(ne="))
        BuilderAppender.appendWithSuffix(builder, scene, " ro(omT)ype*=")
        Logger.debug(
            TAG,
            builder.append(roomType).append(AppHelper.decode(" cl(ear)Con*tai+ner,Vie-w")).toString()
        )
    }

    /**
     * Shows the animation and result through the GiftEffectService from Services, except when the
     * scene is "intimacy_space". Posts a SendGiftEvent in every case. An exception from either
     * service call is caught and logged, so the event still goes out. If showGiftAnimation throws,
     * showGiftResult is skipped.
     */
    fun handleGiftResult(
        giftResult: GiftResultInfo,
        targetUser: UserInfo,
        targetUserListJson: String?,
        comboLuckyGift: ComboLuckyGift?,
        isIncExp: Boolean
    ) {
        if (scene != "intimacy_space") {
            giftResult.giftInfo?.let { giftInfo ->
                try {
                    //礼物动画
                    (Services.require(GiftEffectService::class.java) as GiftEffectService).showGiftAnimation(
                        activity,
                        giftInfo,
                        giftResult.singleComboAmount,
                        giftContainer,
                        true
                    )
                    //礼物结果
                    (Services.require(GiftEffectService::class.java) as GiftEffectService).showGiftResult(
                        activity,
                        giftInfo,
                        giftResult,
                        if (scene == "summon_bell") {
                            // For "summon_bell", the real scene is passed only when isAdvanceGive
                            // is 1; otherwise a fixed decoded scene value replaces it.
                            if (giftResult.isAdvanceGive == 1) {
                                scene
                            } else {
                                AppHelper.decode("im")
                            }
                        } else {
                            scene
                        },
                        channelId,
                        giftResult.type,
                        targetUser,
                        targetUserListJson,
                        comboLuckyGift,
                        roomId,
                        isIncExp
                    )
                } catch (e: Exception) {
                    LogFormatter.logError(
                        "sen(dGi)ftO*bse+rve,r e-rro.r:",
                        StringBuilder(),
                        e,
                        Logger,
                        TAG
                    )
                }
            }
        }
        AppEventBus.post(
            SendGiftEvent(
                giftResult,
                giftResult.type,
                giftResult.sendResult,
                giftResult.sendGiftFrom,
                targetUser,
                scene,
                targetUserListJson,
                comboLuckyGift
            )
        )
    }

    /**
     * Adds `by` to the view model's batch for the current target uid; sendGift reads this pending
     * batch for its combo fields.
     */
    fun sendGiftDetails(giftInfo: GiftInfo, by: Int) {
        giftViewModel.accumulateBatch(
            giftInfo,
            targetUser?.uid ?: AppHelper.decode(""),
            by
        )
    }

    /**
     * Overwrites all send context at once; container may be null and is passed as-is to the gift
     * animation.
     */
    fun setData(
        container: ViewGroup?,
        scene: String,
        ownerUid: String,
        targetUser: MicGiftUserInfo?,
        channelId: String,
        roomType: Int
    ) {
        giftContainer = container
        this.scene = scene
        this.ownerUid = ownerUid
        this.targetUser = targetUser
        this.channelId = channelId
        this.roomType = roomType
        val builder = StringBuilder()
        ErrorLogHelper2.append("set(Dat)a s*cen+e=", builder, scene, " ro(omT)ype*=", roomType)
        Logger.debug(
            TAG,
            builder.append(AppHelper.decode(" co(nta)ine*r=")).append(container).toString()
        )
    }

    companion object {
        /**
         * A getter, so the tag is decoded again on every access.
         */
        private val TAG: String
            get() = AppHelper.decode("Sen(dGi)ftC*ont+rol,ler")

        /**
         * Static entry point that reads the context stored on the given controller.
         */
        @JvmStatic
        fun sendGift(
            im: SendGiftController,
            giftInfo: GiftInfo,
            giftType: String,
            giftCategory: String,
            singleComboCount: Int,
            source: Int,
            extra: String? = null,
            targetUids: String? = null,
            sendUserInfo: UserInfo? = null,
            sendGiftType: String? = null,
            giftFrom: Int = 1,
            mid: String? = null,
            count: Int? = null,
            castingRoomType: Int = -1
        ) {
            if (!TextUtils.isEmpty(im.scene)){
                // Falls back to the view model's room number while room info has not yet supplied
                // a live id.
                if (im.roomId.isEmpty()) {
                    im.roomId = im.roomViewModel.roomNo
                }
                // Mode 1 takes the game of the current room info and mode 2 the default game id.
                // Any other mode, including null, gets a decoded default.
                val gameId: String? = when (im.roomViewModel.roomMode.value) {
                    1 -> {
                        im.roomViewModel.roomInfo.value?.gameInfo?.gameId
                    }
                    2 -> {
                        im.roomViewModel.defaultGameId.value
                    }
                    else -> {
                        AppHelper.decode("")
                    }
                }
                // Explicit targetUids win when non-blank; for example, null or "  " falls back to
                // the stored target's uid.
                val targetId =
                    if (targetUids?.isNotBlank() == true) {
                        targetUids
                    } else {
                        im.targetUser?.uid ?: AppHelper.decode("")
                    }
                // With no pending batch, the combo id uses a decoded default and comboTime is 0.
                val comboId: String = im.giftViewModel.pendingBatch?.comboCount ?: AppHelper.decode("")
                val comboTime: Int = im.giftViewModel.pendingBatch?.comboTime ?: 0
                // "1" when the gift goes to the owner, "2" otherwise
                val isOwner = AppHelper.decode(
                    if (im.ownerUid.isNotBlank() && targetId.equals(im.ownerUid, false)) {
                        "1"
                    } else {
                        "2"
                    }
                )
                val roomMode = im.roomViewModel.roomMode1
                // This path always sends with the Normal coupon type.
                val couponType = CouponType.Normal
                val anchorUid = im.roomViewModel.anchorUserId.value
                im.giftViewModel.launchSend(
                    GiftSender.GiftSendParams(
                        giftInfo,
                        im.scene,
                        targetId,
                        sendUserInfo,
                        im.channelId,
                        giftType,
                        giftCategory,
                        comboId,
                        comboTime,
                        singleComboCount,
                        im.roomId,
                        source,
                        extra,
                        sendGiftType,
                        giftFrom,
                        isOwner,
                        im.roomType,
                        roomMode,
                        gameId,
                        mid,
                        castingRoomType,
                        couponType,
                        count,
                        anchorUid
                    ),
                    false
                )
            }else{
                // Nothing is sent in this case; only the error is logged.
                Logger.error(
                    TAG,
                    AppHelper.decode("Sen(dGi)ftC*ont+rol,ler- mu.st /use0 se1tDa2ta(3) t4o i5nit6 pa7ram8s")
                )
            }
        }
    }

    /**
     * greenrobot delivers this on the main thread, the same thread the LiveData observers and view
     * work use.
     */
    @SubscribeEvent(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Only code 4180 is handled, and a payload that is not SendGiftEventInfo is ignored.
        if (event.code == 4180) {
            val eventInfo = event.payload as? SendGiftEventInfo

            // The order matters: setData stores the target and scene that the next two calls read,
            // and sendGiftDetails fills the batch that sendGift reads. castingRoomType is not
            // passed, so it stays -1.
            eventInfo?.let {
                //setData
                setData(
                    container = it.container,
                    scene = it.scene,
                    ownerUid = it.ownerUid,
                    targetUser = it.sendUserInfo?.let { it1 -> MicGiftUserInfo(it1) },
                    channelId = it.channelId,
                    roomType = it.roomType
                )
                //sendGiftDetails
                sendGiftDetails(it.giftInfo, it.singleComboCount)
                Logger.info(
                    TAG,
                    AppHelper.decode("EVE(NT_)SEN*D_G+IFT,_IN-FO .inf/o=") + eventInfo + " " + this@SendGiftController
                )
                //sendGift
                sendGift(
                    this@SendGiftController,
                    it.giftInfo,
                    it.giftType,
                    it.giftCategory,
                    it.singleComboCount,
                    it.source,
                    it.extra,
                    it.targetUids,
                    it.sendUserInfo,
                    it.sendGiftType,
                    it.giftFrom,
                    it.mid,
                    it.count
                )


            }
        }
    }
}
