/*
 * Sends gifts through the live room service and turns each reply into a GiftResultInfo that
 * observers read from sendResult. launchSend runs one send at a time in viewModelScope unless
 * forced. It plays the gift sound for room scenes, calls batchGiveGift, and then handles two
 * outcomes: a NetException failure, or a success. For each of these it posts a result and reports
 * it through trackGiftSend in the companion. On success it also overwrites the reply with values
 * from the request, lowers bag counts, folds lucky-gift wins into the per-instance comboLuckyGifts
 * map and posts lucky-gift messages on the EventBus. accumulateBatch keeps pendingBatch as a
 * running count of repeated taps on one gift, and does nothing while a send is in flight.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.SoundPlayer
import app.audio2.ToastUtils
import app.chat.holder.CustomViewHolderFactory as ConfigCenter
import app.eventbus.EventBus
import app.gift.GiftOwnerSpecie
import app.live.model.GiftComboInfo
import app.live.service.LiveApi
import app.livedata.ObservableLiveData
import app.log.ComposeUtils
import app.logging.CallResult
import app.logging.ResultUtils
import app.message2.LuckyGiftMessage
import app.model3.TaggedValue
import app.text.AppHelper
import app.ui6.MainThreadViewModel
import app.user.CoinBalanceManager
import app.user.UserManager
import analytics2.GarveFenUtils as UserRoleProvider
import app.util.uniqueName
import com.alnera.lib.nettier.okhttp.NetException
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GiftSender : MainThreadViewModel<Any?>() {

    companion object {
        /**
         * Companion state is shared by every GiftSender instance. launchSend writes it before each
         * network call.
         */
        private var lastComboKey: String = AppHelper.removeMarkers("")

        // 上报送礼结果
        fun trackGiftSend(
            giftId: String?,
            targetUids: String,
            targetUserInfoStr: String,
            result: String,
            displayCoins: String,
            state: String,
            errMsg: String?,
            channelId: String,
            comboKey: String,
            sendFrom: String,
            sendType: String,
            rowsAmount: Int,
            sendCount: Int,
            channelType: String,
            sendTimes: Int,
            type: Int,
            logId: String,
            channelBattleId: String,
            ownerType: String?,
            countDuration: String?,
        ) {
            // A non-negative sendTimes is turned into a room name by ComposeUtils.roomTypeName. A
            // negative value falls back to the raw targetUids string. For example, sendTimes 3
            // reports roomTypeName(3), and -1 reports targetUids unchanged.
            val roomId = if (sendTimes >= 0) {
                ComposeUtils.roomTypeName(sendTimes)
            } else {
                targetUids
            }
            // A null errMsg is replaced by the marker-stripped empty text, so logSendGift always
            // receives a non-null message.
            val msg = errMsg ?: AppHelper.removeMarkers("")
            // The reported total is the Int product of the two counts, turned into text. For
            // example, rowsAmount 2 and sendCount 5 give "10". Because it is Int arithmetic, very
            // large factors wrap around before toString.
            val totalAmount = (rowsAmount * sendCount).toString()
            // The label depends only on whether sendCount is above 1. A count of 1, 0 or a
            // negative count all get the second label.
            val sendCountStr = AppHelper.removeMarkers(if (sendCount > 1) "mul(tip)le" else "sin(gle")
            val user = UserRoleProvider.getUserRoleKey()
            // Only an ownerType of exactly "bag" selects the first label. Null and every other
            // value select the second.
            val sendGiftType = AppHelper.removeMarkers(if (ownerType == "bag") "1" else "2")
            // The argument order must match the parameter order of logSendGift. Several values are
            // passed here as text built above rather than as the raw arguments, and a null
            // countDuration falls back to the stripped empty text.
            EventTracker.logSendGift(
                giftId,
                roomId,
                targetUserInfoStr,
                result,
                displayCoins,
                state,
                msg,
                channelId,
                comboKey,
                sendFrom,
                sendType,
                totalAmount,
                sendCountStr,
                channelType,
                user,
                sendGiftType,
                sendTimes.toString(),
                logId,
                countDuration ?: AppHelper.removeMarkers(""),
                type.toString(),
            )

            // The extra all-gift event fires only when sendFrom equals the GameShare type string.
            // Its success or fail label is picked by whether errMsg is null.
            if (sendFrom == SendGiftFromType.GameShare.type) {
                EventTracker.logSendAllGift(
                    AppHelper.removeMarkers("cli(ck"),
                    AppHelper.removeMarkers("sen(d"),
                    rowsAmount.toString(),
                    sendCount.toString(),
                    AppHelper.removeMarkers(if (errMsg == null) "suc(ces)s" else "fai(l"),
                    channelBattleId,
                    logId,
                    sendTimes.toString(),
                    type.toString(),
                    256,
                )
            }

            // The invite event fires only when sendFrom equals the InviteSendGift type string. It
            // is independent of the GameShare check above, so in principle both could run.
            if (sendFrom == SendGiftFromType.InviteSendGift.type) {
                EventTracker.logSuperLuckyInvite(
                    AppHelper.removeMarkers("sen(d"),
                    logId,
                    type.toString(),
                    targetUserInfoStr,
                )
            }
        }
    }

    /**
     * Holds every input of one send. equals, hashCode and toString are written by hand over all
     * constructor properties, giving it value semantics without being a data class. isRoomScene
     * checks targetUids, not sceneId, against the three room words.
     */
    class GiftSendParams(
        val gift: GiftInfo,
        val targetUids: String,
        val targetUserInfoStr: String,
        val targetUserInfo: UserInfo?,
        val channelId: String,
        val sendType: String,
        val curComboId: String,
        val curComboCount: String,
        val singComboAmount: Int,
        val liveId: Int,
        val sceneId: String,
        val countDuration: Int,
        val typeShow: String?,
        val channelType: String?,
        val type: Int,
        val logId: String?,
        val channelBattleId: Int,
        val sendFrom: Int,
        val sendGiftFrom: String?,
        val comboId: String?,
        val sendAmount: Int,
        val giftOwnerSpecie: GiftOwnerSpecie,
        val mId: Int?,
        val ownerUid: String?,
    ) {
        /**
         * 判断发送礼物的场景是否为房间内
         */
        val isRoomScene: Boolean
            get() = when (targetUids) {
                "live", "game", "party" -> true
                else -> false
            }

        /**
         * Appends each property after a marker-stripped label, in constructor order, and closes
         * with ')'. Null properties are appended as the text "null" by StringBuilder.append.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.removeMarkers("Sen(dGi)ftP*ara+ms(,mod-el="))
            builder.append(gift)
            builder.append(AppHelper.removeMarkers(", s(cen)e="))
            builder.append(targetUids)
            builder.append(AppHelper.removeMarkers(", t(arg)etU*ids+="))
            builder.append(targetUserInfoStr)
            builder.append(AppHelper.removeMarkers(", t(arg)etU*ser+Inf,o="))
            builder.append(targetUserInfo)
            builder.append(AppHelper.removeMarkers(", c(han)nel*Id="))
            builder.append(channelId)
            builder.append(AppHelper.removeMarkers(", g(ift)Typ*e="))
            builder.append(sendType)
            builder.append(AppHelper.removeMarkers(", s(end)Gif*tFr+om="))
            builder.append(curComboId)
            builder.append(AppHelper.removeMarkers(", c(urC)omb*oId+="))
            builder.append(curComboCount)
            builder.append(AppHelper.removeMarkers(", c(urC)omb*oCo+unt,="))
            builder.append(singComboAmount)
            builder.append(AppHelper.removeMarkers(", s(ing)leC*omb+oAm,oun-t="))
            builder.append(liveId)
            builder.append(AppHelper.removeMarkers(", l(ive)Id="))
            builder.append(sceneId)
            builder.append(AppHelper.removeMarkers(", c(oun)t="))
            builder.append(countDuration)
            builder.append(AppHelper.removeMarkers(", s(our)ce="))
            builder.append(typeShow)
            builder.append(AppHelper.removeMarkers(", s(end)Gif*tTy+pe="))
            builder.append(channelType)
            builder.append(AppHelper.removeMarkers(", p(eop)leN*umb+er="))
            builder.append(type)
            builder.append(AppHelper.removeMarkers(", i(sOw)ner*="))
            builder.append(logId)
            builder.append(AppHelper.removeMarkers(", r(oom)Typ*e="))
            builder.append(channelBattleId)
            builder.append(AppHelper.removeMarkers(", m(ode)Typ*e="))
            builder.append(sendFrom)
            builder.append(AppHelper.removeMarkers(", g(ame)Id="))
            builder.append(sendGiftFrom)
            builder.append(AppHelper.removeMarkers(", g(ift)Fro*m="))
            builder.append(comboId)
            builder.append(AppHelper.removeMarkers(", s(ele)ctG*ift+Pos,iti-on="))
            builder.append(sendAmount)
            builder.append(AppHelper.removeMarkers(", g(ive)Met*hod+="))
            builder.append(giftOwnerSpecie)
            builder.append(AppHelper.removeMarkers(", m(icI)d="))
            builder.append(mId)
            builder.append(AppHelper.removeMarkers(", o(wne)rUi*d="))
            builder.append(ownerUid)
            builder.append(')')
            return builder.toString()
        }

        /**
         * Checks identity first, then type, then compares every property in constructor order and
         * returns false at the first mismatch. gift and targetUserInfo are compared through their
         * own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GiftSendParams) return false
            if (gift != other.gift) return false
            if (targetUids != other.targetUids) return false
            if (targetUserInfoStr != other.targetUserInfoStr) return false
            if (targetUserInfo != other.targetUserInfo) return false
            if (channelId != other.channelId) return false
            if (sendType != other.sendType) return false
            if (curComboId != other.curComboId) return false
            if (curComboCount != other.curComboCount) return false
            if (singComboAmount != other.singComboAmount) return false
            if (liveId != other.liveId) return false
            if (sceneId != other.sceneId) return false
            if (countDuration != other.countDuration) return false
            if (typeShow != other.typeShow) return false
            if (channelType != other.channelType) return false
            if (type != other.type) return false
            if (logId != other.logId) return false
            if (channelBattleId != other.channelBattleId) return false
            if (sendFrom != other.sendFrom) return false
            if (sendGiftFrom != other.sendGiftFrom) return false
            if (comboId != other.comboId) return false
            if (sendAmount != other.sendAmount) return false
            if (giftOwnerSpecie != other.giftOwnerSpecie) return false
            if (mId != other.mId) return false
            if (ownerUid != other.ownerUid) return false
            return true
        }

        /**
         * Uses the usual 31-multiplier fold over the same properties equals compares, so equal
         * objects hash equally. Null properties add 0 and Int properties are added directly.
         * Overflow simply wraps, which is harmless for a hash.
         */
        override fun hashCode(): Int {
            var result = gift.hashCode()
            result = 31 * result + targetUids.hashCode()
            result = 31 * result + targetUserInfoStr.hashCode()
            result = 31 * result + (targetUserInfo?.hashCode() ?: 0)
            result = 31 * result + channelId.hashCode()
            result = 31 * result + sendType.hashCode()
            result = 31 * result + curComboId.hashCode()
            result = 31 * result + curComboCount.hashCode()
            result = 31 * result + singComboAmount
            result = 31 * result + liveId
            result = 31 * result + sceneId.hashCode()
            result = 31 * result + countDuration
            result = 31 * result + (typeShow?.hashCode() ?: 0)
            result = 31 * result + (channelType?.hashCode() ?: 0)
            result = 31 * result + type
            result = 31 * result + (logId?.hashCode() ?: 0)
            result = 31 * result + channelBattleId
            result = 31 * result + sendFrom
            result = 31 * result + (sendGiftFrom?.hashCode() ?: 0)
            result = 31 * result + (comboId?.hashCode() ?: 0)
            result = 31 * result + sendAmount
            result = 31 * result + giftOwnerSpecie.hashCode()
            result = 31 * result + (mId?.hashCode() ?: 0)
            result = 31 * result + (ownerUid?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Holds the most recent send coroutine. launchSend and accumulateBatch treat a non-null,
     * uncompleted job as "a send is in flight".
     */
    private var sendJob: Job? = null

    /** 连续送礼时累积的礼物信息 */
    var pendingBatch: GiftComboInfo? = null

    /**
     * Set at the start of every launched send, before the network call. It therefore holds the
     * last attempted params, even when that send failed.
     */
    var pendingParams: GiftSendParams? = null

    /**
     * 礼物发送结果
     */
    val sendResult = ObservableLiveData<GiftResultInfo?>(null)

    // 本地记录的连击礼物
    private val comboLuckyGifts = LinkedHashMap<String, ComboLuckyGift>()
    /**
     * Reads the cloud config only on first access and caches it for the life of the instance.
     * 5000L is passed as the fallback to getLong.
     */
    private val comboDuration by lazy {
        val config = ConfigCenter.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("liv(e_c)omb*o_c+onf,ig"))
        config.getLong(AppHelper.removeMarkers("dur(ati)on"), 5000L)
    }

    /**
     * 发送礼物；已有礼物在发送且未指定 [force] 时忽略本次请求。
     */
    fun launchSend(params: GiftSendParams, force: Boolean) {

        // With no job yet, null == false is false, so the send goes ahead. A forced send starts a
        // new job without cancelling the running one, so both can finish and both post to
        // sendResult.
        if (sendJob?.isCompleted == false && !force) {
            // 有礼物正在发送
            return
        }

        // In room scenes the sound plays before the request, whatever the outcome. Outside room
        // scenes it plays only after a success, further down.
        if (params.isRoomScene) {
            if (!params.gift.soundUrl.isNullOrBlank()) {
                SoundPlayer.playByPath(params.gift.soundUrl!!)
            }
        }

        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared. Any result arriving after that is never posted.
        sendJob = viewModelScope.launch {
            // Several locals differ from the property they copy: scene is targetUids, count is
            // countDuration, source is sendFrom, position is comboId and countVari is sendAmount.
            // The rest of the method uses only these locals.
            val giftInfo = params.gift
            val scene = params.targetUids
            val targetUserInfoStr = params.targetUserInfoStr
            val targetUserInfo = params.targetUserInfo
            val channelId = params.channelId
            val typeShow = params.typeShow
            val logId = params.logId
            val channelType = params.channelType
            val count = params.countDuration
            val curComboId = params.curComboId
            val curComboCount = params.curComboCount
            val singComboAmount = params.singComboAmount
            val liveId = params.liveId
            val source = params.sendFrom
            val sceneId = params.sceneId
            val type = params.type
            val channelBattleId = params.channelBattleId
            val sendType = params.sendType
            val giftFrom = params.sendGiftFrom
            val position = params.comboId
            val mId = params.mId
            val countVari = params.sendAmount
            val giftOwnerSpecie = params.giftOwnerSpecie
            val ownerUid = params.ownerUid

            // 记录发送参数
            pendingParams = params

            Logger.i(
                AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                StringBuilder().apply {
                    append(AppHelper.removeMarkers("sen(dMu)lti*ple+Peo,ple-Gif.t: /cha0nne1lId2="))
                    append(channelId)
                    append(AppHelper.removeMarkers(" li(veI)d="))
                    append(sceneId)
                    append(AppHelper.removeMarkers(" co(unt)="))
                    append(count)
                    append(AppHelper.removeMarkers(" sc(ene)="))
                    append(scene)
                    append(AppHelper.removeMarkers(" gi(ftI)d="))
                    append(giftInfo.giftId)
                    append(AppHelper.removeMarkers(" ta(rge)tUi*ds="))
                    append(targetUserInfoStr)
                    append(AppHelper.removeMarkers(" cu(rCo)mbo*Id="))
                    append(curComboCount)
                    append(AppHelper.removeMarkers(" cu(rCo)mbo*Cou+nt="))
                    append(singComboAmount)
                    append(AppHelper.removeMarkers(" si(ngl)eCo*mbo+Amo,unt-="))
                    append(liveId)
                    append(AppHelper.removeMarkers(" gi(ftF)rom*="))
                    append(position)
                    append(AppHelper.removeMarkers(" se(lec)tGi*ftP+osi,tio-n="))
                    append(countVari)
                    append(AppHelper.removeMarkers(" mi(cId)="))
                    append(mId)
                }.toString(),
            )
            // lastComboKey lives in the companion object, so all GiftSender instances share it. The
            // key is also kept in a local value so that both the failure and the success tracking
            // of this send read the same key.
            val comboKey = targetUserInfoStr.uniqueName()
            lastComboKey = comboKey
            // The fifth-from-first argument is a fresh request id, built from the user id, an
            // underscore and the current millis, so every call sends a new one. Null typeShow and
            // giftFrom are sent as stripped empty text. The last argument is 1 only when scene
            // equals "summon_bell", otherwise 0.
            val result = LiveApi.getLiveRoomService()
                .batchGiveGift(
                    targetUserInfoStr,
                    giftInfo.giftId,
                    liveId,
                    scene,
                    channelId,
                    UserManager.getUid() + "_" + System.currentTimeMillis(),
                    sendType,
                    sceneId,
                    typeShow ?: AppHelper.removeMarkers(""),
                    giftFrom ?: AppHelper.removeMarkers(""),
                    curComboCount,
                    position,
                    giftOwnerSpecie.value,
                    mId,
                    if (scene == "summon_bell") 1 else 0,
                )
            // Called on every result before either branch. The branches below still run whatever
            // it does.
            ResultUtils.handleError(result)

            // Only failures carrying a NetException produce a failure post and tracking. A failure
            // with any other throwable posts nothing to sendResult and reports nothing.
            if (result is CallResult.Failure && result.throwable is NetException) {
                val err = result.throwable as NetException
                Logger.e(
                    AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                    StringBuilder().apply {
                        append(AppHelper.removeMarkers("cod(e="))
                        append(err.code)
                        append(AppHelper.removeMarkers(",me(ssa)ge="))
                        append(err.message)
                    }.toString(),
                )
                // Copies request-side values into the failure result, including position as
                // giftFrom and countVari as selectGiftPosition. Observers can then match the
                // failure to the send that caused it.
                val failInfo = GiftResultInfo(
                    giftInfo = giftInfo,
                    type = sendType,
                    sendResult = AppHelper.removeMarkers("fai(l"),
                    sendGiftFrom = curComboId,
                    giftFrom = position,
                    selectGiftPosition = countVari,
                    errorCode = err.code,
                )
                sendResult.post(failInfo)

                // 记录送礼结果
                val errMsg = err.code
                // Arguments are passed by name into parameters with different meanings. For
                // example, rowsAmount gets liveId and sendCount gets type, so the reported total
                // is liveId * type: 2 and 3 report "6". The result label is chosen only by whether
                // the error code equals "4033".
                trackGiftSend(
                    giftId = giftInfo.giftId,
                    targetUids = scene,
                    targetUserInfoStr = targetUserInfoStr,
                    result = if (errMsg == "4033") {
                        AppHelper.removeMarkers("2")
                    } else {
                        AppHelper.removeMarkers("1")
                    },
                    displayCoins = giftInfo.displayCoins.toString(),
                    state = errMsg,
                    errMsg = err.message,
                    channelId = channelId,
                    comboKey = comboKey,
                    sendFrom = curComboId,
                    sendType = sendType,
                    rowsAmount = liveId,
                    sendCount = type,
                    channelType = logId ?: AppHelper.removeMarkers("2"),
                    sendTimes = channelBattleId,
                    type = source,
                    logId = sceneId,
                    channelBattleId = giftFrom ?: AppHelper.removeMarkers(""),
                    ownerType = position,
                    countDuration = ownerUid,
                )
            }

            if (result is CallResult.Success<*>) {
                // The success value is cast unchecked to GiftResultInfo. Any other value type
                // throws ClassCastException inside the coroutine.
                val resultInfo = result.value as GiftResultInfo
                CoinBalanceManager.CoinTools.showCoins(resultInfo.displayCoins)
                // 更新礼物包数量，只有送出包内礼物时才设置
                if (position == "bag") {
                    // The new bag count is clamped at zero and applied only when position is
                    // "bag". With count 10, liveId 3 and type 2 it becomes 4. With count 5 it
                    // would be -1, so it becomes 0. The value is written to both the shared
                    // GiftInfo from params and the result.
                    val bagCount = maxOf(giftInfo.count - liveId * type, 0)
                    giftInfo.giftBagCount = bagCount
                    resultInfo.giftBagCount = bagCount
                }
                // Values from the request overwrite what the server returned, so observers see
                // what was sent. Note the cross mapping: comboId gets curComboCount, comboCount
                // gets singComboAmount, singleComboAmount gets liveId, and liveId gets sceneId.
                resultInfo.giftInfo = giftInfo
                resultInfo.type = sendType
                resultInfo.sendResult = AppHelper.removeMarkers("suc(ces)s")
                resultInfo.sendGiftFrom = curComboId
                resultInfo.comboId = curComboCount
                resultInfo.comboCount = singComboAmount
                resultInfo.singleComboAmount = liveId
                resultInfo.sendGiftType = channelType ?: AppHelper.removeMarkers("sin(gle")
                resultInfo.specie = resultInfo.getOwnerSpecie()
                resultInfo.specieType = resultInfo.getOwnerSpecieType()
                // 设置送礼对象
                resultInfo.targetUser = targetUserInfo
                resultInfo.giftFrom = position
                resultInfo.liveId = sceneId
                resultInfo.selectGiftPosition = countVari

                // 处理幸运礼物
                if (!resultInfo.luckyGiftDetail.isNullOrEmpty()) {
                    run {
                        // Only details with a luckyGiftWonType above zero are merged. Entries with
                        // zero or a negative type are skipped entirely.
                        resultInfo.luckyGiftDetail?.forEach { detail ->
                            if (detail.luckyGiftWonType > 0) {
                                // 有中奖记录
                                Logger.d(
                                    AppHelper.removeMarkers("han(dle)Luc*kyG+ift,Dat-a"),
                                    StringBuilder().apply {
                                        append(AppHelper.removeMarkers("cur(Com)boI*d="))
                                        append(curComboCount)
                                        append(AppHelper.removeMarkers(" lu(cky)Gif*tWo+nMu,l="))
                                        append(detail.luckyGiftWonMul)
                                        append(AppHelper.removeMarkers(" lu(cky)Gif*tWo+nMu,lSh-ow="))
                                        append(detail.luckyGiftWonMulShow)
                                        append(AppHelper.removeMarkers(" di(spl)ayL*uck+yGi,ftW-onC.oin/s="))
                                        append(detail.displayLuckyGiftWonCoins)
                                    }.toString(),
                                )

                                // Entries are keyed by curComboCount plus the detail's targetUid,
                                // so "c1" and target "u9" give "c1_u9". A null targetUid yields
                                // "c1_null" here, while the new ComboLuckyGift stores the empty
                                // fallback. Nothing in this class removes entries, so totals build
                                // up across every send of this instance that shares the key.
                                val comboGiftKey = "${curComboCount}_${detail.targetUid}"
                                var comboGift = comboLuckyGifts[comboGiftKey]
                                if (comboGift == null) {
                                    comboGift = ComboLuckyGift(detail.targetUid ?: AppHelper.removeMarkers(""), curComboCount)
                                }
                                Logger.d(
                                    AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                                    StringBuilder().apply {
                                        append(AppHelper.removeMarkers("set(Com)boL*uck+yGi,ft -bef.ore/ cu0rCo1mbo2Id="))
                                        append(curComboCount)
                                        append(AppHelper.removeMarkers(" co(mbo)Luc*kyG+ift,="))
                                        append(comboGift)
                                    }.toString(),
                                )

                                // Type 1 marks a small reward and adds to the totals. A type above
                                // 1 marks a big reward, overwrites the big values with the latest
                                // detail, and also adds to the totals. For example, type 1 with
                                // mul 2 followed by type 3 with mul 10 gives a total mul of 12 and
                                // a big mul of 10.
                                if (detail.luckyGiftWonType == 1) {
                                    comboGift.isSmallReward = true
                                    comboGift.totalLuckyGiftWonMul += detail.luckyGiftWonMul
                                    comboGift.totalLuckyGiftWonMulShow += detail.luckyGiftWonMulShow
                                    comboGift.totalLuckyGiftWonCoins += detail.displayLuckyGiftWonCoins
                                } else if (detail.luckyGiftWonType > 1) {
                                    comboGift.isBigReward = true
                                    comboGift.bigLuckyGiftWonMul = detail.luckyGiftWonMul
                                    comboGift.bigLuckyGiftWonMulShow = detail.luckyGiftWonMulShow
                                    comboGift.bigLuckyGiftWonCoins = detail.displayLuckyGiftWonCoins
                                    comboGift.totalLuckyGiftWonMul += detail.luckyGiftWonMul
                                    comboGift.totalLuckyGiftWonMulShow += detail.luckyGiftWonMulShow
                                    comboGift.totalLuckyGiftWonCoins += detail.displayLuckyGiftWonCoins
                                }
                                Logger.d(
                                    AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                                    StringBuilder().apply {
                                        append(AppHelper.removeMarkers("set(Com)boL*uck+yGi,ft -oft.er /cur0Com1boI2d="))
                                        append(curComboCount)
                                        append(AppHelper.removeMarkers(" co(mbo)Luc*kyG+ift,="))
                                        append(comboGift)
                                    }.toString(),
                                )
                                // Storing the entry is what keeps a newly created combo. Existing
                                // combos were already changed in place. When several details win,
                                // resultInfo keeps the combo of the last one processed.
                                comboLuckyGifts[comboGiftKey] = comboGift
                                resultInfo.comboLuckyGift = comboGift
                            }
                        }
                    }

                    // The message is built from the totals on resultInfo, not from the locally
                    // accumulated combo. It is posted only when both the coins and the shown
                    // multiplier are above zero.
                    if (resultInfo.totalDisplayLuckyGiftWonCoins > 0 && resultInfo.totalLuckyGiftWonMulShow > 0) {
                        // 获得幸运礼物奖励
                        val message = LuckyGiftMessage()
                        message.setData(
                            UserManager.getUid(),
                            UserManager.currentUserInfo()?.nickName ?: AppHelper.removeMarkers(""),
                            resultInfo.totalLuckyGiftWonMul,
                            resultInfo.getRealTotalLuckyGiftWonMulShow(),
                            resultInfo.totalDisplayLuckyGiftWonCoins,
                            giftInfo.iconUrl,
                            resultInfo.totalLuckyGiftWonMsgType == 2,
                            curComboCount,
                            UserManager.getLevel(),
                            UserManager.currentUserInfo()?.utype ?: AppHelper.removeMarkers(""),
                        )
                        Logger.d(
                            AppHelper.removeMarkers("sen(dLu)cky*Gif+tMs,g"),
                            StringBuilder().apply {
                                append(AppHelper.removeMarkers("cur(Com)boI*d="))
                                append(curComboCount)
                                append(AppHelper.removeMarkers(" to(tal)Luc*kyG+ift,Won-Mul.="))
                                append(resultInfo.totalLuckyGiftWonMul)
                                append(AppHelper.removeMarkers(" to(tal)Luc*kyG+ift,Won-Mul.Sho/w="))
                                append(resultInfo.getRealTotalLuckyGiftWonMulShow())
                                append(AppHelper.removeMarkers("  t(ota)lDi*spl+ayL,uck-yGi.ftW/onC0oin1s="))
                                append(resultInfo.totalDisplayLuckyGiftWonCoins)
                            }.toString(),
                        )
                        EventBus.post(TaggedValue(4128, message))
                    }
                }

                // 处理超级幸运礼物
                Logger.d(
                    AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                    StringBuilder().apply {
                        append(AppHelper.removeMarkers("han(dle)Sup*erL+uck,yGi-ftD.ata/ si0ze "))
                        append(resultInfo.superLuckyGiftList?.size)
                    }.toString(),
                )
                // Super lucky rewards are handled separately from the lucky-gift details. They can
                // post a second message with the same EventBus tag for one result.
                if (!resultInfo.superLuckyGiftList.isNullOrEmpty()) {
                    val superMul = resultInfo.getSuperLuckyGiftTotalWonMulDisplay()
                    val supCoins = resultInfo.superLuckyGiftTotalWonCoins
                    val msgType = resultInfo.superLuckyGiftWonMsgType
                    Logger.d(
                        AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
                        StringBuilder().apply {
                            append(AppHelper.removeMarkers("sen(dSu)per*Luc+kyG,ift-Msg. m "))
                            append(superMul)
                            append(AppHelper.removeMarkers(", c( "))
                            append(supCoins)
                            append(AppHelper.removeMarkers(", t( "))
                            append(msgType)
                        }.toString(),
                    )

                    if (supCoins > 0 && superMul > 0) {
                        val message = LuckyGiftMessage()
                        // superMul is passed twice: once converted with toInt and once unchanged.
                        // A msgType of 2 sets the flag argument.
                        message.setData(
                            UserManager.getUid(),
                            UserManager.currentUserInfo()?.nickName ?: AppHelper.removeMarkers(""),
                            superMul.toInt(),
                            superMul,
                            supCoins,
                            giftInfo.iconUrl,
                            msgType == 2,
                            curComboCount,
                            UserManager.getLevel(),
                            UserManager.currentUserInfo()?.utype ?: AppHelper.removeMarkers(""),
                        )
                        EventBus.post(TaggedValue(4128, message))
                    }
                }

                // Posted after any lucky-gift messages and before tracking, so EventBus listeners
                // may see their message before sendResult observers see the result.
                sendResult.post(resultInfo)

                // 记录送礼结果
                trackGiftSend(
                    giftId = giftInfo.giftId,
                    targetUids = scene,
                    targetUserInfoStr = targetUserInfoStr,
                    result = AppHelper.removeMarkers("1"),
                    displayCoins = giftInfo.displayCoins.toString(),
                    state = AppHelper.removeMarkers("1"),
                    errMsg = null,
                    channelId = channelId,
                    comboKey = comboKey,
                    sendFrom = curComboId,
                    sendType = sendType,
                    rowsAmount = liveId,
                    sendCount = type,
                    channelType = logId ?: AppHelper.removeMarkers("2"),
                    sendTimes = channelBattleId,
                    type = source,
                    logId = sceneId,
                    channelBattleId = giftFrom ?: AppHelper.removeMarkers(""),
                    ownerType = position,
                    countDuration = ownerUid,
                )

                // This is the non-room half of the sound rule. Room scenes already played the
                // sound before the request.
                if (!params.isRoomScene && !giftInfo.soundUrl.isNullOrBlank()) {
                    SoundPlayer.playByPath(giftInfo.soundUrl!!)
                }
                // 提示
                val toast = resultInfo.toast
                // The toast appears only when the server result carries one.
                if (toast != null) {
                    ToastUtils.showShortToast(toast)
                }
            }
        }
    }

    /**
     * 合并连续送礼：10 秒内同一礼物累加数量，否则替换为新礼物。
     */
    fun accumulateBatch(
        model: GiftInfo,
        channelId: String,
        sendCount: Int,
    ) {
        // While a send is in flight, the tap is dropped: neither the count nor the timestamp
        // changes.
        val isSendingGift = sendJob?.isCompleted == false
        Logger.d(
            AppHelper.removeMarkers("Gif(tVi)ewM*ode+l"),
            StringBuilder().apply {
                append(AppHelper.removeMarkers("sen(dGi)ft:* "))
                append(pendingBatch)
                append(" ")
                append(model.giftId)
                append(AppHelper.removeMarkers(", i(sSe)ndi*ngG+ift, "))
                append(isSendingGift)
            }.toString(),
        )
        if (isSendingGift) {
            // 有礼物正在发送
            return
        }
        val comboSend = this.pendingBatch
        // pendingBatch.comboId holds the gift id, and pendingBatch.giftId holds the time of the
        // last accumulation in millis. A tap merges only for the same gift within 10000 ms of that
        // time. The ?: 0L fallback cannot apply here, because comboSend is already known to be
        // non-null.
        if (comboSend != null && comboSend.comboId == model.giftId && System.currentTimeMillis() - (this.pendingBatch?.giftId
                ?: 0L) < 10000L
        ) {
            // 增加数量
            this.pendingBatch?.comboTime = comboSend.comboTime + sendCount
            // Refreshing the timestamp makes the 10-second window slide from each accepted tap.
            // For example, taps at 1000, 8000 and 17000 all merge, with counts 3 + 2 + 1 giving
            // comboTime 6.
            this.pendingBatch?.giftId = System.currentTimeMillis()
        } else {
            // 替换新礼物
            this.pendingBatch = GiftComboInfo().apply {
                giftId = System.currentTimeMillis()
                comboId = model.giftId
                comboCount = channelId.uniqueName()
                comboTime = sendCount
            }
        }
    }

}
