/*
 * Invoking it only calls the owner controller's sendSuccessEvent and does nothing else.
 */
package app.chatroom

class RetryAction(
    private val owner: ChatRoomController
) : () -> Unit {
    override fun invoke() {
        owner.sendSuccessEvent()
    }
}
