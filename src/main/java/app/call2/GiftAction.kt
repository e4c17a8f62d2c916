package app.call2

/**
 * The RTC event of a code and a payload under the name RtcManager posts it by: the bus's
 * [RtcEvent], which LiveRoomController.handleRtcEvent reads by code (20483, 20484).
 */
typealias GiftAction = RtcEvent
