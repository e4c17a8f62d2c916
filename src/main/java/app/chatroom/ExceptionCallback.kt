/*
 * Forwards a send exception, which may be null, to the owner's callbackLazy.onException.
 */
package app.chatroom

class ExceptionCallback(
    private val owner: ChatRoomController
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        owner.callbackLazy.onException(error)
    }
}
