/*
 * Builds a gift chat attachment from one gift send and delivers it according to the scene. In the
 * live and private_room scenes it is only posted on the event bus, together with a refresh event
 * for the receiver. Every other scene wraps it in a peer-to-peer message. For some scenes that
 * message goes through the open chat fragment on the main thread; for the rest it goes straight to
 * the NIM message service with extra keys added. send is a suspend function because the fragment
 * path switches to Dispatchers.Main.
 */
package app.coroutine2

import androidx.fragment.app.FragmentActivity
import app.audio2.Logger
import app.call2.RefreshWantGiftEvent
import app.call6.CallMessageSender
import app.chat.putLongAndGet
import app.chat5.MessageSender
import chat.ChatFragment
import app.debug.DebugLog
import app.eventbus.EventBus
import app.message2.GiftMsgAttachment
import app.message2.fill
import app.message3.MessageHolder
import app.model3.TaggedValue
import app.session.TimedToken
import app.text.removeMarkers as sStr
import app.upload3.SummonManager
import app.upload3.CallAPIImpl.putRemoteExtension
import app.user.SessionHolder
import app.decor.PersonalDecorationsManager
import app.im.ExtensionKeys
import app.json2.JsonUtil
import app.msg.MessageWay as Source
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

/**
 * Each instance holds the data for one send; send only reads these properties and never changes
 * them.
 */
@Suppress("LongParameterList", "LocalVariableName")
class GiftMessageSender(
    val liveId: String,
    val sceneType: String,
    val giftResult: GiftResultInfo,
    val giftInfo: GiftInfo,
    val userInfo: UserInfo,
    val comboLuckyGift: ComboLuckyGift?,
    val withSound: Boolean,
    val channelId: String,
    val roomId: String,
    val extensionChannelId: String,
    val fragmentActivity: FragmentActivity,
) {

    /**
     * Nothing is returned; results of a direct service send arrive later through the callback
     * registered below.
     */
    suspend fun send() {

        Logger.debug(sStr("Gif(tHe)lpe*r"), sStr("sen(d G)ift* Ms+g l,ive-Id=") + "$liveId sc(ene)=$sceneType" + " sp(eci)eTy*pe=${giftResult.specieType}")
        // user may be null, and every field read from it then falls back to an empty string.
        val user = SessionHolder.currentUserInfo
        val isNewSpecieType = giftResult.isNewSpecieType()
        // The attachment type code is 17 when isNewSpecieType holds and 7 otherwise.
        val msgAttachment = GiftMsgAttachment(
            if (isNewSpecieType) 17 else 7
        )
        // If there are no decorations or no avatar frame, both decoration fields are left empty.
        val myDecorations = PersonalDecorationsManager().getPersonalDecorations()
        // Nulls are normalised here: a missing string becomes empty, and a missing comboLuckyGift
        // turns every burst field into false or 0. The sound URL is included only when withSound
        // is true, and advanceScene only when isAdvanceGive equals 1. For example, isAdvanceGive 0
        // gives an empty advanceGiveScene even if advanceScene is set.
        msgAttachment.fill(
            channelId = channelId,
            giftName = giftInfo.giftName,
            coins = giftInfo.coins,
            unitPrice = giftResult.getUnitPrice(),
            specie = giftResult.specie,
            iconUrl = giftInfo.iconUrl,
            senderUid = SessionHolder.uid,
            receiverUid = userInfo.uid,
            animUrl = giftInfo.animUrl,
            animSecond = giftInfo.animationDurationSec,
            animType = giftInfo.animationFileType,
            giftId = giftInfo.giftId,
            srcAvatarUrl = user?.avatarUrl ?: "",
            srcNickname = user?.nickName ?: "",
            srcGender = user?.gender ?: "",
            sourceTag = sceneType,
            decorationsType = myDecorations?.getAvatarFrame()?.rscType ?: "",
            decorationsUrl = myDecorations?.getAvatarFrame()?.rscUrl ?: "",
            comboId = giftResult.comboId ?: "",
            comboCount = giftResult.comboCount,
            singleComboAmount = giftResult.singleComboAmount,
            dstNickname = userInfo.nickName ?: "",
            isSmallBurst = comboLuckyGift?.isSmallReward ?: false,
            smallBurstMultiple = comboLuckyGift?.totalLuckyGiftWonMul ?: 0,
            smallBurstedMultipleShow = comboLuckyGift?.totalLuckyGiftWonMulShow ?: 0,
            smallBurstedCoins = comboLuckyGift?.totalLuckyGiftWonCoins ?: 0,
            isBigBurst = comboLuckyGift?.isBigReward ?: false,
            bigBurstMultiple = comboLuckyGift?.bigLuckyGiftWonMul ?: 0,
            bigBurstedMultipleShow = comboLuckyGift?.bigLuckyGiftWonMulShow ?: 0,
            bigBurstedCoins = comboLuckyGift?.bigLuckyGiftWonCoins ?: 0,
            batchGiftDetail = giftResult.getBatchGiftDetailsJson(userInfo.uid) ?: "",
            roomId = roomId,
            liveId = liveId,
            specieType = giftResult.specieType,
            superLuckyGiftInfo = giftResult.getSuperLuckyGiftListJson() ?: "",
            soundUrl = if (withSound) giftInfo.soundUrl ?: "" else "",
            animExtUrl = giftInfo.animExtUrl(),
            advanceGiveScene = if (giftResult.isAdvanceGive == 1) giftResult.advanceScene ?: "" else ""
        )
        // What the receivers' banner reads besides the gift itself: its type and the lucky-gift
        // outcome of this send.
        msgAttachment.fillResult(
            giftInfo.giftType, giftResult.luckyGiftType,
            giftResult.luckyGiftWonList?.takeIf { it.isNotEmpty() }?.let { JsonUtil.toJson2(it) }, giftResult.giftAmount
        )
        // Only these two exact names skip message creation; any other value, including an unknown
        // one, takes the peer-to-peer path.
        when (sceneType) {
            "live", "private_room" -> {
                // The attachment is handed to room listeners under tag 4104, and no message
                // service call is made here.
                EventBus.post(TaggedValue(4104, msgAttachment))
                // The event's fourth field carries the gift id (its toString labels it so).
                EventBus.post(RefreshWantGiftEvent(userInfo.uid, false, anchorId = giftInfo.giftId))
            }

            else -> {
                (putLongAndGet(userInfo.uid, SessionTypeEnum.P2P, sStr("gif(t"), msgAttachment))?.let { msg ->
                    if (sceneType == "summon_bell") {
                        // This runs only when putLongAndGet returned a message. The attachment's
                        // mark is stored under the receiver uid with 180L, and a later send to the
                        // same uid overwrites it.
                        val msgMark = msgAttachment.msgMark
                        SummonManager.summonStates[userInfo.uid!!] = TimedToken(userInfo.uid, 180L, msgMark)
                        DebugLog.log("add( be)ll *msg+Id:", msgMark, sStr("xhs(-su)mmo*n"))
                    }

                    // The names here pass through sStr before matching; matching scenes send via
                    // the chat fragment, and all others use the service directly.
                    when (sceneType) {
                        sStr("im"), sStr("sum(mon)_be*ll"), sStr("cru(sh_)sen*d_g+ift") -> {
                            // The fragment lookup and its send run on the main thread, so send
                            // suspends until they finish.
                            withContext(Dispatchers.Main) {
                                val fragm = fragmentActivity.supportFragmentManager
                                val annotation = ChatFragment.findChatFragment(fm = fragm)
                                // If no chat fragment is found, the message is neither given
                                // extensions nor sent in this branch.
                                annotation?.also { targetFrag ->
                                    msg.remoteExtension = (msg.remoteExtension ?: LinkedHashMap()).apply {
                                        // Any existing remote extensions are kept, and the
                                        // fragment adds its own keys into that same map; the map
                                        // is created if it is missing.
                                        targetFrag.fillMessageExtension(this)
                                    }
                                    targetFrag.sendMessage(msg, false)
                                }
                            }
                        }

                        else -> {
                            // These keys are set before sendMessage so that the sent message
                            // carries the gift way and extensionChannelId.
                            msg.putRemoteExtension(ExtensionKeys.KeyWay, Source.FromGift.value)
                            msg.putRemoteExtension(ExtensionKeys.KeyChannelId, extensionChannelId)
                            val streamSender = NimHelper.msgService()
                            Logger.debug(sStr("Gif(tHe)lpe*r"), sStr("sen(d g)ift* li+veI,d=") + msgAttachment.liveId + sStr(" ms(gUU)ID *= ") + msg.uuid)
                            // If msgService() returns null, the ?. chain skips sending and no
                            // callback is registered.
                            streamSender?.sendMessage(msg, true)?.setCallback(object : RequestCallback<Void> {
                                override fun onSuccess(param: Void?) {
                                    // In the calling scene, each of the three outcomes removes the
                                    // message from local history and posts it wrapped in a
                                    // MessageHolder.
                                    if (sceneType == "calling") {
                                        streamSender.deleteChattingHistory(msg)
                                        EventBus.post(MessageHolder(msg))
                                    }
                                }

                                override fun onFailed(code: Int) {
                                    // The failure code reaches handleSendError in every scene,
                                    // before the calling-scene cleanup.
                                    MessageSender.handleSendError(code)
                                    if (sceneType == "calling") {
                                        streamSender.deleteChattingHistory(msg)
                                        EventBus.post(MessageHolder(msg))
                                    }
                                }

                                override fun onException(exception: Throwable?) {
                                    if (sceneType == "calling") {
                                        streamSender.deleteChattingHistory(msg)
                                        EventBus.post(MessageHolder(msg))
                                    }
                                    // Here the cleanup runs first, and then the exception message,
                                    // which may be null, is passed on in every scene.
                                    CallMessageSender.onDbNotOpened(exception?.message)
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
