package app.liveroom.ui

/** The room's gift sender: the SendGiftController that the room activity holds. */
typealias GiftSender = SendGiftController
