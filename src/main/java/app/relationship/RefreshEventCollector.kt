/*
 * Collects feedback events from the view model while the calling coroutine runs and turns each
 * into a list refresh or a short toast.
 */
package app.relationship

import androidx.paging.compose.LazyPagingItems
import app.dialog.Feedback
import app.dialog.RelationshipNotificationItem
import app.relation2.RelationActionViewModel
import app.audio2.Logger as LogUtils
import app.audio2.ToastUtils
import app.text.AppHelper
import kotlinx.coroutines.flow.FlowCollector

class RefreshEventCollector(
    private val viewModel: RelationActionViewModel,
    private val pagingItems: LazyPagingItems<RelationshipNotificationItem>
) {
    /**
     * Suspends while collecting and returns only when the events flow finishes, handing every
     * value to one EventCollector.
     */
    suspend fun collectEvents() {
        viewModel.events.collect(EventCollector(pagingItems))
    }

    class EventCollector(private val pagingItems: LazyPagingItems<RelationshipNotificationItem>) : FlowCollector<Any?> {
        override suspend fun emit(emittedValue: Any?) {
            // Every emitted value must be a Feedback; the cast throws otherwise, before anything
            // is logged.
            val feedback = emittedValue as Feedback
            LogUtils.d(AppHelper.removeMarkers("Rel(ati)ons*hip+Not,ifi-cat.ion/sFr0agm1ent"), AppHelper.removeMarkers("col(lec)t e*ven+t ") + feedback)

            when (feedback) {
                Feedback.RefreshFeedback -> {
                    pagingItems.refresh()
                }

                is Feedback.Toast2 -> {
                    // A null or empty message falls back to the string resource in messageRes; any
                    // other text is shown as it is.
                    if (feedback.message.isNullOrEmpty()) {
                        ToastUtils.showShortToastRes(feedback.messageRes)
                    } else {
                        ToastUtils.showShortToast(feedback.message)
                    }
                }
            }
        }
    }
}
