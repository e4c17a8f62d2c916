package app.model

/**
 * Whether a private room takes calls, in the data-layer PrivateRoomInfo: unset, on or off (wire
 * counterpart: app.privateroom3.PrivateRoomCallAbilityStatus 0, 1, 2). [value] is that wire value,
 * which PrivateRoomApiImpl maps back to the wire enum.
 */
enum class CallAbilityStatus(val value: Int) {
    PRIVATE_ROOM_CALL_ABILITY_NONE(0),
    PRIVATE_ROOM_CALL_ABILITY_ON(1),
    PRIVATE_ROOM_CALL_ABILITY_OFF(2)
}
