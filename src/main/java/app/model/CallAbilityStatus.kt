package app.model

/**
 * Whether a private room takes calls, in the data-layer PrivateRoomInfo: unset, on or off (wire
 * counterpart: app.privateroom3.PrivateRoomCallAbilityStatus 0, 1, 2).
 */
enum class CallAbilityStatus {
    PRIVATE_ROOM_CALL_ABILITY_NONE,
    PRIVATE_ROOM_CALL_ABILITY_ON,
    PRIVATE_ROOM_CALL_ABILITY_OFF
}
