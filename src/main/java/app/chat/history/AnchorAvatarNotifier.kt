package app.chat.history

import android.view.View
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.audio2.Logger
import com.alnera.video.vibe.R
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows [host]'s conversation list while [lifecycle] is resumed: collects the view model's whole
 * list (SessionViewModel.store) and, for each list, switches between the empty view (inflated on
 * first use, its button wired to the host) and the recycler, and replaces the host's sessions in
 * place. The adapter is told at once while the host is visible; otherwise pendingRefresh marks
 * that it must be told when the host shows again. A newer list cancels the handling of an older
 * one. Worked out from ChatListFragment3 (onInitListeners) and the steps HostListCollector,
 * HostItemsCollector and HostListVisibilityUpdater take for it.
 */
suspend fun notifyAnchorChangeAvatar(lifecycle: Lifecycle, host: ChatListFragment3) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        host.viewModel.store.contacts.collectLatest { newItems ->
            Logger.info("ChatListFragment", "collect new contact list " + newItems.size)
            if (newItems.isEmpty()) {
                if (host.rootView2 == null) {
                    val emptyView = host.emptyStub?.inflate()
                    host.rootView2 = emptyView
                    emptyView?.findViewById<Button>(R.id.n4u)?.setOnClickListener(host)
                }
                host.rootView2?.visibility = View.VISIBLE
                host.recyclerView?.visibility = View.GONE
            } else {
                host.rootView2?.visibility = View.GONE
                host.recyclerView?.visibility = View.VISIBLE
            }
            host.sessions.clear()
            host.sessions.addAll(newItems)
            if (host.isVisibleToUser) {
                host.pendingRefresh = false
                host.adapter.notifyDataSetChanged()
            } else {
                host.pendingRefresh = true
            }
        }
    }
}
