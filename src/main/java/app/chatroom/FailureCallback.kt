/*
 * Forwards an integer failure code unchanged to the owner's callbackLazy.onFailed.
 */
package app.chatroom

class FailureCallback(
    private val owner: ChatRoomController
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        owner.callbackLazy.onFailed(code)
    }
}
