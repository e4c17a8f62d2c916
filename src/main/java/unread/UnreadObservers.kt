package unread

import com.netease.nimlib.sdk.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The observers of the conversations' unread state. ChatListFragment3 tells each of them -1 when
 * the user marks every conversation read (its "all read" menu), before clearing the SDK's unread
 * counts. The list may change while it is being walked.
 */
object UnreadObservers {
    val observers: MutableList<Observer<Int>> = CopyOnWriteArrayList()
}
