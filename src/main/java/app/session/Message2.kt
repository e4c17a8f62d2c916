/*
 * Immutable message payload tying a sender, an optional UserPackage and TextStyle, image list and
 * string extras together; every field has a default, so Message2() builds a placeholder.
 */
package app.session

import app.privateroom3.MessageStrategyType as MessageStrategy
import app.privateroom3.MsgType as MessageType
import app.text.AppHelper

/**
 * MessageType and MessageStrategy are import aliases for app.privateroom3 types, defaulting to
 * their NONE constants.
 */
data class Message2(
    val fromUser: String = AppHelper.removeMarkers(""),
    val user: UserPackage? = null,
    val msgType: MessageType = MessageType.MSG_TYPE_NONE,
    val strategyType: MessageStrategy = MessageStrategy.MESSAGE_STRATEGY_TYPE_IGNORE_NONE,
    val text: TextStyle? = null,
    val images: List<ImageInfo> = emptyList(),
    val extras: Map<String, String> = emptyMap()
)
