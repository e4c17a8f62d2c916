package app.message2

/**
 * Fills a gift attachment about to be sent, by name (see GiftMsgAttachment.fillAll).
 */
fun GiftMsgAttachment.fill(
    channelId: String?,
    giftName: String?,
    coins: Number,
    unitPrice: Number,
    specie: Number,
    iconUrl: String?,
    senderUid: String?,
    receiverUid: String?,
    animUrl: String?,
    animSecond: Number,
    animType: String?,
    giftId: String?,
    srcAvatarUrl: String?,
    srcNickname: String?,
    srcGender: String?,
    sourceTag: String?,
    decorationsType: String?,
    decorationsUrl: String?,
    comboId: String?,
    comboCount: Number,
    singleComboAmount: Number,
    dstNickname: String?,
    isSmallBurst: Boolean,
    smallBurstMultiple: Number,
    smallBurstedMultipleShow: Number,
    smallBurstedCoins: Number,
    isBigBurst: Boolean,
    bigBurstMultiple: Number,
    bigBurstedMultipleShow: Number,
    bigBurstedCoins: Number,
    batchGiftDetail: String?,
    roomId: String?,
    liveId: String?,
    specieType: Number,
    superLuckyGiftInfo: String?,
    soundUrl: String?,
    animExtUrl: String?,
    advanceGiveScene: String?
) {
    fillAll(
        channelId, giftName, coins, unitPrice, specie, iconUrl, senderUid, receiverUid, animUrl, animSecond, animType, giftId, srcAvatarUrl, srcNickname, srcGender, sourceTag, decorationsType, decorationsUrl, comboId, comboCount, singleComboAmount, dstNickname, isSmallBurst, smallBurstMultiple, smallBurstedMultipleShow, smallBurstedCoins, isBigBurst, bigBurstMultiple, bigBurstedMultipleShow, bigBurstedCoins, batchGiftDetail, roomId, liveId, specieType, superLuckyGiftInfo, soundUrl, animExtUrl, advanceGiveScene
    )
}
