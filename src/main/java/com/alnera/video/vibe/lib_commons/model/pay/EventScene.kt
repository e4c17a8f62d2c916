package com.alnera.video.vibe.lib_commons.model.pay

/**
 * The place in the app a payment, gift or call starts from; sent with pay and call reports.
 *
 * [sceneCode] is the value sent for the scene. Nothing in the tree shows the server's own codes,
 * so each scene sends its constant name (the reports already send [name] for the scene).
 */
enum class EventScene(val sceneCode: String) {
    AlnoVioFunLock("AlnoVioFunLock"),
    AudioCalling("AudioCalling"),
    CallAudio("CallAudio"),
    CallBackByFinish("CallBackByFinish"),
    CallVideo("CallVideo"),
    CallVideoSendGift("CallVideoSendGift"),
    ChatAudio("ChatAudio"),
    ChatFunLock("ChatFunLock"),
    ChatSecGems("ChatSecGems"),
    ChatVideo("ChatVideo"),
    ChatVip("ChatVip"),
    CrushSendGift("CrushSendGift"),
    EggCouponAct("EggCouponAct"),
    EggCouponListAct("EggCouponListAct"),
    ExperienceCall("ExperienceCall"),
    FakeCall("FakeCall"),
    FakeMatch("FakeMatch"),
    FakeVideoCall("FakeVideoCall"),
    FollowRoomFunLock("FollowRoomFunLock"),
    FreeCall("FreeCall"),
    FriendFollow("FriendFollow"),
    FriendFollowMe("FriendFollowMe"),
    GameLobby("GameLobby"),
    Guest("Guest"),
    H5("H5"),
    HOME_PAGE_PERMANENT_ENTRANCE("HOME_PAGE_PERMANENT_ENTRANCE"),
    IMSendGift("IMSendGift"),
    IncomingCall("IncomingCall"),
    InfoGreeting("InfoGreeting"),
    InfoVideo("InfoVideo"),
    LIVE_TICKET_BUY("LIVE_TICKET_BUY"),
    LimitStartParty("LimitStartParty"),
    LiveGiftBag("LiveGiftBag"),
    LivePartyLoopPay("LivePartyLoopPay"),
    LiveRoomIncomingCall("LiveRoomIncomingCall"),
    LiveRoomPay("LiveRoomPay"),
    LiveRoomSendGift("LiveRoomSendGift"),
    LiveRoomVideo("LiveRoomVideo"),
    LiveWall("LiveWall"),
    LiveWallFunLock("LiveWallFunLock"),
    LiveWallLock("LiveWallLock"),
    LoseEggCouponAct("LoseEggCouponAct"),
    MISSED_CALL("MISSED_CALL"),
    MONTHLY_CARD_RECOMMEND("MONTHLY_CARD_RECOMMEND"),
    MeGems("MeGems"),
    MondayAct("MondayAct"),
    NearbyGreeting("NearbyGreeting"),
    NotEnoughGemsBannerByServer("NotEnoughGemsBannerByServer"),
    PartyPartOpen("PartyPartOpen"),
    PartyWallFunLock("PartyWallFunLock"),
    PayActGuide("PayActGuide"),
    PhotoWallVideo("PhotoWallVideo"),
    PopDialogFollowTab("PopDialogFollowTab"),
    PopDialogForYouTab("PopDialogForYouTab"),
    PopDialogGameTab("PopDialogGameTab"),
    PopDialogMessageTab("PopDialogMessageTab"),
    PrivateRoomBottom("PrivateRoomBottom"),
    PrivateRoomCall("PrivateRoomCall"),
    PrivateRoomCall1V1("PrivateRoomCall1V1"),
    PrivateRoomSendGift("PrivateRoomSendGift"),
    RandomMatch("RandomMatch"),
    RecordAudio("RecordAudio"),
    RecordVideo("RecordVideo"),
    RelationshipInvitePop("RelationshipInvitePop"),
    SUMMON_BELL_CALL("SUMMON_BELL_CALL"),
    SYSTEM_CALL("SYSTEM_CALL"),
    SendGift("SendGift"),
    TaskRechargeGuide("TaskRechargeGuide"),
    UNKNOWN("UNKNOWN"),
    UnlockPicGem("UnlockPicGem"),
    VIP_REWARD_DIALOG("VIP_REWARD_DIALOG"),
    ValdaZoVideo("ValdaZoVideo"),
    VideoCalling("VideoCalling"),
    VideoChoose("VideoChoose"),
    VideoFlowing("VideoFlowing"),
    VideoTab("VideoTab"),
    VipNotification("VipNotification"),
    VipPROMOTION("VipPROMOTION"),
    Web("Web");

    companion object {
        /** The scene whose [sceneCode] is [value], or null if none has it. */
        fun fromValue(value: String?): EventScene? = entries.firstOrNull { it.sceneCode == value }

        /** The scene named by [key] (its name or its code), or [UNKNOWN]. */
        fun keyToScene(key: String?): EventScene =
            entries.firstOrNull { it.name == key || it.sceneCode == key } ?: UNKNOWN
    }
}
