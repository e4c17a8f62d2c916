package app.chat.holder

import app.audio2.ToastUtils
import app.chat.ChatGroupType
import app.group.model.InviteGroupId
import app.remote.adapter.SessionHolder
import app.result.Failure
import app.result.Success
import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * The job TeamCardViewHolder launches on the IO scope when the user taps a group invite card for
 * a group not yet joined: the invite is accepted (RequestHandler.acceptInvite), then on the main
 * thread the holder's loading dialog is closed and the group chat opened, or a failure other than
 * a cancellation is shown as a toast, the way DialogDismissCoroutine handles its invite result.
 * [sessionId] and [scene] are the invite message's session and scene the card was bound with.
 */
internal class LeaveGroupJob(
    private val groupId: Long,
    val sessionId: String?,
    val scene: String?,
    private val viewHolder: TeamCardViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = SessionHolder.session.acceptInvite(InviteGroupId(groupId))
        withContext(Dispatchers.Main) {
            val dialog = viewHolder.dialogLazy.value
            dialog?.dismiss()
            if (result is Success) {
                // The dialog was made from the holder's context; without one there is nothing to
                // open the chat from.
                dialog?.let {
                    GroupChatActivity.Starter.start(it.context, groupId.toString(), ChatGroupType.ChatList)
                }
            } else if (result is Failure) {
                val error = result.error
                if (error !is CancellationException) {
                    ToastUtils.showShortToast(error.message.toString())
                }
            }
        }
    }
}
