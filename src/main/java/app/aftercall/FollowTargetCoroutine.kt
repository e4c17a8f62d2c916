package app.aftercall

import app.session2.FollowUserAction
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine FollowClickListener launches when the after-call dialog's confirm button is
 * tapped: it follows the anchor of the dialog's follow data through FollowUserAction (which
 * stores the user, refreshes the follow lists and reports a failure), then closes the dialog.
 */
class FollowTargetCoroutine(
    private val dialog: AfterCallFollowDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = dialog.getFollowData() ?: return
        val empty = AppHelper.removeMarkers("")
        val follow = FollowUserAction(data.anchorUid, empty, empty, { _: Boolean -> }, empty, empty, null)
        @Suppress("UNCHECKED_CAST")
        (follow as suspend CoroutineScope.() -> Unit).invoke(scope)
        dialog.dismiss()
    }
}
