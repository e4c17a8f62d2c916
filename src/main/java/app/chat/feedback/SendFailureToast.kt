/*
 * For non-null TaskListData, posts two formatted strings to the host ChatViewModel: one from the
 * profile title to listSource, and one from the room member count to isLoading. A null input posts
 * nothing.
 */
package app.chat.feedback

import app.audio2.ResourceUtils
import app.live.model.TaskListData
import app.text.AppHelper
import com.alnera.video.vibe.R

internal class SendFailureToast
internal constructor(
    private val host: ChatViewModel,
) : (TaskListData?) -> Unit {
    override fun invoke(data: TaskListData?) {
        data?.let {
            host.listSource.post(ResourceUtils.getFormattedString(R.string.f42, it.profile?.title ?: AppHelper.decode("")))
            host.isLoading.post(ResourceUtils.getFormattedString(R.string.f41, it.roomMemberCnt))
        }
    }
}
