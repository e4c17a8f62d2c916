/*
 * Wraps the view model's fetchBasicInfo call as a callback with no arguments.
 */
package chat

import app.chat4.ChatScreenViewModel

class ImageUpdateReference(private val receiver: ChatScreenViewModel) : () -> Unit {
    override fun invoke() {
        receiver.fetchBasicInfo()
    }
}
