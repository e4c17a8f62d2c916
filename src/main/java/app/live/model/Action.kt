/*
 * Represents an action as either gift details or an empty variant, and both expose the action
 * string.
 */
package app.live.model

sealed class Action {
    data class Data(
        val giftId: String,
        val giftGroup: String,
        val imgUrl: String,
        val name: String,
        override val action: String
    ) : Action()

    data class Empty(override val action: String) : Action()
    abstract val action: String
}
