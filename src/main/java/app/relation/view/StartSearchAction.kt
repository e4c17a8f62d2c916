/*
 * Starts the page's search loop with the chat content's strings, a random count, the page activity
 * and the call arguments.
 */
package app.relation.view

import com.alnera.video.vibe.lib_commons.model.chat.VideoChatContent
import kotlin.random.Random

class StartSearchAction(private val videoCallPage: VideoCallPage) :
    (VideoChatContent) -> Unit {
    override fun invoke(content: VideoChatContent) {
        videoCallPage.dialogHelper.startSearchLoop(
            ((1 .. 3).random(Random.Default)),
            content.content as MutableList<String>, videoCallPage.activity,
            videoCallPage.data
        )
    }
}
