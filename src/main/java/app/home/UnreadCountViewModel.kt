package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.recent.RecentContactManager2
import kotlinx.coroutines.flow.map

/**
 * The unread counts of the chat tabs, worked out from ChatMainTabsFragment, its only caller: the
 * message tab (tab 0) shows [liveData]'s count as its badge, and the call-history tab clears
 * [unreadCount] when it is selected.
 */
class UnreadCountViewModel : ViewModel() {

    /** A tab badge: [high] is the number it shows. */
    data class UnreadBadge(val high: Int)

    /** The message tab's badge: the unread messages of all conversations (RecentContactManager2). */
    val liveData: LiveData<UnreadBadge> = RecentContactManager2.totalUnread
        .map { UnreadBadge(it) }
        .asLiveData(viewModelScope.coroutineContext)

    /** The unread calls of the call history; 0 once the call-history tab has been shown. */
    val unreadCount: MutableLiveData<Int> = MutableLiveData(0)
}
