package app.analytics3

import app.analytics2.EventRecord
import app.log3.FlagDefaults

/**
 * Analytics entry point: sends an [EventRecord] the way the record's own defaults say, and gives
 * the named page/popup events of [app.analytics3.EventTracker] to Kotlin and Java callers (with
 * Kotlin default arguments; a Default-style mask is filled in from the arguments left out).
 */
object Analytics {

    /**
     * This object, for callers that reach it through an accessor.
     */
    @JvmStatic
    val instance: Analytics
        get() = this

    /**
     * Sends [record]; bit 2 of [mask] means [flag] was left out and counts as false.
     */
    @JvmStatic
    fun report(record: EventRecord, flag: Boolean, mask: Int) {
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, flag, mask)
    }

    /**
     * Same as [report].
     */
    @JvmStatic
    fun dispatch(record: EventRecord, flag: Boolean, mask: Int) {
        report(record, flag, mask)
    }

    /**
     * Same as [report].
     */
    @JvmStatic
    fun logEvent(record: EventRecord, flag: Boolean, mask: Int) {
        report(record, flag, mask)
    }

    /**
     * Translation switch event: type, where it came from and the result.
     */
    @JvmStatic
    fun report(type: String?, from: String?, result: String?) {
        app.analytics3.EventTracker.logTranslateSwitch(type, from, result)
    }

    /**
     * Party/activity gift pack event.
     */
    @JvmStatic
    fun logEvent(type: String?, packType: String?, role: String?) {
        app.analytics3.EventTracker.logPartyGiftPack(type, packType, role)
    }

    /**
     * Live room "more"/minimize panel event.
     */
    @JvmStatic
    fun track(actionType: String?, roomType: String?, type: String?, modeType: String?) {
        app.analytics3.EventTracker.logLiveMoreMinimize(actionType, roomType, type, modeType)
    }

    /**
     * Mic emoji event.
     */
    @JvmStatic
    fun trackMicEmojiLog(
        actionType: String?, result: String?, emojiName: String?, roomType: String?,
        role: String?, liveId: String?, modeType: String?
    ) {
        app.analytics3.EventTracker.logMicEmoji(actionType, result, emojiName, roomType, role, liveId, modeType)
    }

    /**
     * Pay page/window event; arguments left out are sent empty.
     */
    @JvmStatic
    @JvmOverloads
    fun logPayAction(
        category: String? = null, event: String? = null, scene: String? = null,
        fromCache: String? = null, targetId: String? = null, eventId: String? = null,
        msg: String? = null, payValue: String? = null, productId: String? = null,
        eventType: String? = null, oriPrice: String? = null, disPrice: String? = null,
        payTagId: String? = null, gpPrice: String? = null, serverPrice: String? = null,
        isNew: String? = null, payType: String? = null, props: String? = null,
        source: String? = null, url: String? = null, errorCode: String? = null,
        pageName: String? = null, isPip: String? = null, firstExposure: String? = null,
        defaultFlags: Int = -1
    ) {
        val values = arrayOf(
            category, event, scene, fromCache, targetId, eventId, msg, payValue, productId,
            eventType, oriPrice, disPrice, payTagId, gpPrice, serverPrice, isNew, payType, props,
            source, url, errorCode, pageName, isPip, firstExposure
        )
        app.analytics3.EventTracker.logPayAction(
            category, event, scene, fromCache, targetId, eventId, msg, payValue, productId,
            eventType, oriPrice, disPrice, payTagId, gpPrice, serverPrice, isNew, payType, props,
            source, url, errorCode, pageName, isPip, firstExposure,
            if (defaultFlags == -1) nullMask(values) else defaultFlags
        )
    }

    /**
     * Default mask for the arguments left out: bit i set when value i is null.
     */
    private fun nullMask(values: Array<String?>): Int {
        var mask = 0
        for (i in values.indices) {
            if (values[i] == null) {
                mask = mask or (1 shl i)
            }
        }
        return mask
    }

    @JvmStatic
    @JvmOverloads
    fun logAnchorComeBackNotifications(entranceTypeRemoveMarker2: String? = null, actionTypeRemoveMarker2: String? = null, trackId: String? = null) {
        app.analytics3.EventTracker.logAnchorComeBackNotifications(entranceTypeRemoveMarker2, actionTypeRemoveMarker2, trackId)
    }

    @JvmStatic
    @JvmOverloads
    fun logAnchorRecallGiftDashboard(eventType: String? = null, giftSuccess: String? = null, targetId: String? = null) {
        app.analytics3.EventTracker.logAnchorRecallGiftDashboard(eventType, giftSuccess, targetId)
    }

    @JvmStatic
    @JvmOverloads
    fun logAnswerPage(action: String? = null, targetUid: String? = null, uid: String? = null, callerRole: String? = null, cancelType: String? = null, duration: String? = null, callTagId: String? = null) {
        app.analytics3.EventTracker.logAnswerPage(action, targetUid, uid, callerRole, cancelType, duration, callTagId)
    }

    @JvmStatic
    @JvmOverloads
    fun logCombo(actionType: String? = null) {
        app.analytics3.EventTracker.logCombo(actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logCouponPopup(actionType: String? = null, from: String? = null) {
        app.analytics3.EventTracker.logCouponPopup(actionType, from)
    }

    @JvmStatic
    @JvmOverloads
    fun logCrushDiscountBanner(actionType: String? = null) {
        app.analytics3.EventTracker.logCrushDiscountBanner(actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logCrushDiscountPopup(actionType: String? = null) {
        app.analytics3.EventTracker.logCrushDiscountPopup(actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logDiamondPopup(actionType: String? = null) {
        app.analytics3.EventTracker.logDiamondPopup(actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logDiamondPopupRule(actionType: String? = null) {
        app.analytics3.EventTracker.logDiamondPopupRule(actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logEnterPartyPopup(actionType: String? = null, anchorUid: String? = null) {
        app.analytics3.EventTracker.logEnterPartyPopup(actionType, anchorUid)
    }

    @JvmStatic
    @JvmOverloads
    fun logFakeMatchListPage(event: String? = null, role: String? = null) {
        app.analytics3.EventTracker.logFakeMatchListPage(event, role)
    }

    @JvmStatic
    @JvmOverloads
    fun logGameRankingPopup(actionType: String? = null, tape: String? = null) {
        app.analytics3.EventTracker.logGameRankingPopup(actionType, tape)
    }

    @JvmStatic
    @JvmOverloads
    fun logGoldenEggPopup(actionType: String? = null, from: String? = null) {
        app.analytics3.EventTracker.logGoldenEggPopup(actionType, from)
    }

    @JvmStatic
    @JvmOverloads
    fun logIntimacyInvitation(action: String? = null, count: String? = null, targetUid: String? = null, source: String? = null, defaultFlags: Int = -1) {
        app.analytics3.EventTracker.logIntimacyInvitation(action, count, targetUid, source, if (defaultFlags == -1) nullMask(arrayOf(action, count, targetUid, source)) else defaultFlags)
    }

    @JvmStatic
    @JvmOverloads
    fun logLiveWallView(subAction: String? = null, targetUid: String? = null, picUrl: String? = null, follow: String? = null, roomType: String? = null, from: String? = null, list: String? = null, gameId: String? = null, anchorTag: String? = null, requestId: String? = null, modeType: String? = null, liveId: String? = null, vipRecommend: String? = null, defaultFlags: Int = -1) {
        app.analytics3.EventTracker.logLiveWallView(subAction, targetUid, picUrl, follow, roomType, from, list, gameId, anchorTag, requestId, modeType, liveId, vipRecommend, if (defaultFlags == -1) nullMask(arrayOf(subAction, targetUid, picUrl, follow, roomType, from, list, gameId, anchorTag, requestId, modeType, liveId, vipRecommend)) else defaultFlags)
    }

    @JvmStatic
    @JvmOverloads
    fun logMatchPage(actionType: String? = null, tag: String? = null) {
        app.analytics3.EventTracker.logMatchPage(actionType, tag)
    }

    @JvmStatic
    @JvmOverloads
    fun logMessageBagTab(actionType: String? = null, tab: String? = null, subTab: String? = null) {
        app.analytics3.EventTracker.logMessageBagTab(actionType, tab, subTab)
    }

    @JvmStatic
    @JvmOverloads
    fun logMessageBagTabDefault(actionType: String? = null, tab: String? = null) {
        app.analytics3.EventTracker.logMessageBagTabDefault(actionType, tab)
    }

    @JvmStatic
    @JvmOverloads
    fun logModifyInformation(type: String? = null, action: String? = null, from: String? = null, role: String? = null) {
        app.analytics3.EventTracker.logModifyInformation(type, action, from, role)
    }

    @JvmStatic
    @JvmOverloads
    fun logResellerInlet(type: String? = null, actionType: String? = null) {
        app.analytics3.EventTracker.logResellerInlet(type, actionType)
    }

    @JvmStatic
    @JvmOverloads
    fun logResellerListPage(type: String? = null, actionType: String? = null, resellerUid: String? = null, result: String? = null) {
        app.analytics3.EventTracker.logResellerListPage(type, actionType, resellerUid, result)
    }

    @JvmStatic
    @JvmOverloads
    fun logResellerListPageDefault(type: String? = null, actionType: String? = null, resellerUid: String? = null, defaultFlags: Int = -1) {
        app.analytics3.EventTracker.logResellerListPageDefault(type, actionType, resellerUid, if (defaultFlags == -1) nullMask(arrayOf(type, actionType, resellerUid)) else defaultFlags)
    }

    @JvmStatic
    @JvmOverloads
    fun logResellerPageChatButton(type: String? = null) {
        app.analytics3.EventTracker.logResellerPageChatButton(type)
    }

    @JvmStatic
    @JvmOverloads
    fun logSearchDefault(actionType: String? = null, role: String? = null) {
        app.analytics3.EventTracker.logSearchDefault(actionType, role)
    }

    @JvmStatic
    @JvmOverloads
    fun logSendGiftDefault(giftId: String? = null, scene: String? = null, targetId: String? = null, isEnough: String? = null, coin: String? = null, channelId: String? = null, sendGiftFrom: String? = null, type: String? = null, giftNumber: String? = null, giftTarget: String? = null, isOwner: String? = null, sendRole: String? = null, isFromBag: String? = null, modeType: String? = null) {
        app.analytics3.EventTracker.logSendGiftDefault(giftId, scene, targetId, isEnough, coin, channelId, sendGiftFrom, type, giftNumber, giftTarget, isOwner, sendRole, isFromBag, modeType)
    }

    @JvmStatic
    @JvmOverloads
    fun logSuperLuckyInvite(type: String? = null, liveId: String? = null, modeType: String? = null, targetUid: String? = null) {
        app.analytics3.EventTracker.logSuperLuckyInvite(type, liveId, modeType, targetUid)
    }

    @JvmStatic
    @JvmOverloads
    fun logUnusedCoupon(actionType: String? = null, couponId: String? = null) {
        app.analytics3.EventTracker.logUnusedCoupon(actionType, couponId)
    }

    /**
     * The named events of [app.analytics3.EventTracker], reached as Analytics.EventTracker.
     */
    object EventTracker {

        /**
         * The change-icon screen's event (LauncherIconActivity's show, choose and change), the first
         * commit's change_icon: icon is the applied icon, format the chosen one (choose_icon), result
         * whether the change took.
         */
        @JvmStatic
        @JvmOverloads
        fun logActionRecommend(actionType: String? = null, icon: String? = null, format: String? = null, result: String? = null) {
            app.analytics3.EventTracker.logChangeIcon(actionType, icon, format, result, nullMask(arrayOf(actionType, icon, format, result)))
        }

        @JvmStatic
        @JvmOverloads
        fun logAdvocateLivePopup(actionType: String? = null) {
            app.analytics3.EventTracker.logAdvocateLivePopup(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logAnchorComeBackNotifications(entranceTypeRemoveMarker2: String? = null, actionTypeRemoveMarker2: String? = null, trackId: String? = null) {
            app.analytics3.EventTracker.logAnchorComeBackNotifications(entranceTypeRemoveMarker2, actionTypeRemoveMarker2, trackId)
        }

        @JvmStatic
        @JvmOverloads
        fun logAnchorPk(type: String? = null) {
            app.analytics3.EventTracker.logAnchorPk(type)
        }

        @JvmStatic
        @JvmOverloads
        fun logAnchorRecall(eventType: String? = null, targetId: String? = null) {
            app.analytics3.EventTracker.logAnchorRecall(eventType, targetId)
        }

        @JvmStatic
        @JvmOverloads
        fun logAnswerPage(action: String? = null, targetUid: String? = null, uid: String? = null, callerRole: String? = null, cancelType: String? = null, duration: String? = null, callTagId: String? = null) {
            app.analytics3.EventTracker.logAnswerPage(action, targetUid, uid, callerRole, cancelType, duration, callTagId)
        }

        @JvmStatic
        @JvmOverloads
        fun logApplyMicPopup(actionType: String? = null) {
            app.analytics3.EventTracker.logApplyMicPopup(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logBanGroup(actionType: String? = null, groupId: String? = null) {
            app.analytics3.EventTracker.logBanGroup(actionType, groupId)
        }

        @JvmStatic
        @JvmOverloads
        fun logCallSuccess(time: String? = null, endReason: String? = null, role: String? = null, callUid: String? = null, beCalledUid: String? = null, callTagId: String? = null) {
            app.analytics3.EventTracker.logAfterAnswerPage(time, endReason, role, callUid, beCalledUid, callTagId)
        }

        @JvmStatic
        @JvmOverloads
        fun logDiamond(actionType: String? = null) {
            app.analytics3.EventTracker.logDiamond(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logEndOfCall(type: String? = null, channelId: String? = null, fakeCall: String? = null) {
            app.analytics3.EventTracker.logEndOfCall(type, channelId, fakeCall)
        }

        @JvmStatic
        @JvmOverloads
        fun logFakeMatchListPage(event: String? = null, role: String? = null) {
            app.analytics3.EventTracker.logFakeMatchListPage(event, role)
        }

        @JvmStatic
        @JvmOverloads
        fun logFakeMatchPage(event: String? = null, role: String? = null) {
            app.analytics3.EventTracker.logFakeMatchPage(event, role)
        }

        @JvmStatic
        @JvmOverloads
        fun logFilterPopup(type: String? = null, filter: String? = null, choose: String? = null, from: String? = null) {
            app.analytics3.EventTracker.logFilterPopup(type, filter, choose, from)
        }

        @JvmStatic
        @JvmOverloads
        fun logFreeCallPopup(actionType: String? = null) {
            app.analytics3.EventTracker.logFreeCallPopup(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logGameAnswerPage(type: String? = null, callUid: String? = null, beCalledUid: String? = null, callTagId: String? = null, chatId: String? = null) {
            app.analytics3.EventTracker.logGameAnswerPage(type, callUid, beCalledUid, callTagId, chatId)
        }

        @JvmStatic
        @JvmOverloads
        fun logGameListBottom(actionType: String? = null, roomType: String? = null) {
            app.analytics3.EventTracker.logGameListBottom(actionType, roomType)
        }

        @JvmStatic
        @JvmOverloads
        fun logGameLobbySwitchRight(groupname: String? = null) {
            app.analytics3.EventTracker.logGameLobbySwitchRight(groupname)
        }

        @JvmStatic
        @JvmOverloads
        fun logGamePackage(actionType: String? = null, packageType: String? = null, rewardId: String? = null, roomType: String? = null, result: String? = null, modeType: String? = null, defaultFlags: Int = -1) {
            app.analytics3.EventTracker.logGamePackage(actionType, packageType, rewardId, roomType, result, modeType, if (defaultFlags == -1) nullMask(arrayOf(actionType, packageType, rewardId, roomType, result, modeType)) else defaultFlags)
        }

        @JvmStatic
        @JvmOverloads
        fun logGameRankingWidget(actionType: String? = null) {
            app.analytics3.EventTracker.logGameRankingWidget(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logHourlyRankEntrance(actionType: String? = null, anchorUid: String? = null, role: String? = null, roomType: String? = null, modeType: String? = null) {
            app.analytics3.EventTracker.logHourlyRankEntrance(actionType, anchorUid, role, roomType, modeType)
        }

        @JvmStatic
        @JvmOverloads
        fun logImRoomDialogue(actionType: String? = null, role: String? = null, scene: String? = null) {
            app.analytics3.EventTracker.logImRoomDialogue(actionType, role, scene)
        }

        @JvmStatic
        @JvmOverloads
        fun logInvitePk(type: String? = null) {
            app.analytics3.EventTracker.logInvitePk(type)
        }

        @JvmStatic
        @JvmOverloads
        fun logLiveMoreMinimize(actionType: String? = null, roomType: String? = null, type: String? = null, modeType: String? = null) {
            app.analytics3.EventTracker.logLiveMoreMinimize(actionType, roomType, type, modeType)
        }

        @JvmStatic
        @JvmOverloads
        fun logMatchPk(type: String? = null) {
            app.analytics3.EventTracker.logMatchPk(type)
        }

        @JvmStatic
        @JvmOverloads
        fun logMicEmoji(actionType: String? = null, result: String? = null, emojiName: String? = null, roomType: String? = null, role: String? = null, liveId: String? = null, modeType: String? = null) {
            app.analytics3.EventTracker.logMicEmoji(actionType, result, emojiName, roomType, role, liveId, modeType)
        }

        @JvmStatic
        @JvmOverloads
        fun logMinimizePage(actionType: String? = null, gameName: String? = null, role: String? = null, roomType: String? = null, roomTheme: String? = null) {
            app.analytics3.EventTracker.logMinimizePage(actionType, gameName, role, roomType, roomTheme)
        }

        @JvmStatic
        @JvmOverloads
        fun logModifyInformation(type: String? = null, action: String? = null, from: String? = null, role: String? = null) {
            app.analytics3.EventTracker.logModifyInformation(type, action, from, role)
        }

        @JvmStatic
        @JvmOverloads
        fun logMonthlyCardPage(actionType: String? = null, from: String? = null, type: String? = null) {
            app.analytics3.EventTracker.logMonthlyCardPage(actionType, from, type)
        }

        @JvmStatic
        @JvmOverloads
        fun logMusicScanPanel(actionType: String? = null, addMusicQuantity: String? = null, roomType: String? = null, role: String? = null) {
            app.analytics3.EventTracker.logMusicScanPanel(actionType, addMusicQuantity, roomType, role)
        }

        @JvmStatic
        @JvmOverloads
        fun logObvoRo(actionType: String? = null, role: String? = null, backgroundId: String? = null, wealthLevel: String? = null, result: String? = null) {
            app.analytics3.EventTracker.logObvoRo(actionType, role, backgroundId, wealthLevel, result)
        }

        @JvmStatic
        @JvmOverloads
        fun logPayAction(pageName: String? = null, actionName: String? = null, sceneId: String? = null, fromCache: String? = null, targetId: String? = null, orderId: String? = null, msg: String? = null, payValue: String? = null, productId: String? = null, productType: String? = null, oriPrice: String? = null, disPrice: String? = null, payTagId: String? = null, gpPrice: String? = null, serverPrice: String? = null, wType: String? = null, payType: String? = null, productShow: String? = null, payMethod: String? = null, url: String? = null, errorCode: String? = null, tag: String? = null, pipShow: String? = null, duration: String? = null, defaultFlags: Int = -1) {
            app.analytics3.EventTracker.logPayAction(pageName, actionName, sceneId, fromCache, targetId, orderId, msg, payValue, productId, productType, oriPrice, disPrice, payTagId, gpPrice, serverPrice, wType, payType, productShow, payMethod, url, errorCode, tag, pipShow, duration, if (defaultFlags == -1) nullMask(arrayOf(pageName, actionName, sceneId, fromCache, targetId, orderId, msg, payValue, productId, productType, oriPrice, disPrice, payTagId, gpPrice, serverPrice, wType, payType, productShow, payMethod, url, errorCode, tag, pipShow, duration)) else defaultFlags)
        }

        @JvmStatic
        @JvmOverloads
        fun logPayPageBlueGems(actionType: String? = null) {
            app.analytics3.EventTracker.logPayPageBlueGems(actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logPlatformRankingEntrance(actionType: String? = null, role: String? = null, from: String? = null) {
            app.analytics3.EventTracker.logPlatformRankingEntrance(actionType, role, from)
        }

        @JvmStatic
        @JvmOverloads
        fun logPlayTool(actionType: String? = null, roomType: String? = null, role: String? = null, onMic: String? = null, modeType: String? = null) {
            app.analytics3.EventTracker.logPlayTool(actionType, roomType, role, onMic, modeType)
        }

        @JvmStatic
        @JvmOverloads
        fun logReceiveIntimacyInvitation(actionType: String? = null, showUnable: String? = null, anchorId: String? = null) {
            app.analytics3.EventTracker.logReceiveIntimacyInvitation(actionType, showUnable, anchorId)
        }

        @JvmStatic
        @JvmOverloads
        fun logResellerInlet(type: String? = null, actionType: String? = null) {
            app.analytics3.EventTracker.logResellerInlet(type, actionType)
        }

        @JvmStatic
        @JvmOverloads
        fun logResellerListPageDefault(type: String? = null, actionType: String? = null, resellerUid: String? = null, defaultFlags: Int = -1) {
            app.analytics3.EventTracker.logResellerListPageDefault(type, actionType, resellerUid, if (defaultFlags == -1) nullMask(arrayOf(type, actionType, resellerUid)) else defaultFlags)
        }

        @JvmStatic
        @JvmOverloads
        fun logResellerPageChatButton(type: String? = null) {
            app.analytics3.EventTracker.logResellerPageChatButton(type)
        }

        @JvmStatic
        @JvmOverloads
        fun logSendGiftDefault(giftId: String? = null, scene: String? = null, targetId: String? = null, isEnough: String? = null, coin: String? = null, channelId: String? = null, sendGiftFrom: String? = null, type: String? = null, giftNumber: String? = null, giftTarget: String? = null, isOwner: String? = null, sendRole: String? = null, isFromBag: String? = null, modeType: String? = null) {
            app.analytics3.EventTracker.logSendGiftDefault(giftId, scene, targetId, isEnough, coin, channelId, sendGiftFrom, type, giftNumber, giftTarget, isOwner, sendRole, isFromBag, modeType)
        }

        @JvmStatic
        @JvmOverloads
        fun logUnpayMessageLock(type: String? = null) {
            app.analytics3.EventTracker.logUnpayMessageLock(type)
        }

        @JvmStatic
        @JvmOverloads
        fun logUserCallBackNotification(entranceTypeRemoveMarker2: String? = null, trackId: String? = null) {
            app.analytics3.EventTracker.logUserCallBackNotification(entranceTypeRemoveMarker2, trackId)
        }

        @JvmStatic
        @JvmOverloads
        fun logViewItem() {
            app.analytics3.EventTracker.logViewItem()
        }

        @JvmStatic
        @JvmOverloads
        fun logVipGuidePopup(actionType: String? = null, monthlyCardType: String? = null) {
            app.analytics3.EventTracker.logVipGuidePopup(actionType, monthlyCardType)
        }

        @JvmStatic
        @JvmOverloads
        fun logWonPopup(actionType: String? = null) {
            app.analytics3.EventTracker.logWonPopup(actionType)
        }
    }
}
