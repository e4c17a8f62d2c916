package app.recent

import androidx.lifecycle.LifecycleOwner
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.main.MainActivity
import app.text.AppHelper
import app.ui6.LifecycleCallbacks as AppLifecycleObserver
import app.recent.RecentContactObserver2 as RecentContactDeletedObserver
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object RecentContactManager : AppLifecycleObserver {
    /**
     * Resolved on the first getMsgService call and kept afterwards. Kotlin's lazy stores a null
     * result too, so a null service stays null.
     */
    private val msgServiceLazy = lazy(MsgServiceProvider)
    /**
     * Both lists are passed together to notifyObservers after every change. The query callback and
     * the SDK observers write contacts in place.
     */
    val sortedContacts: ArrayList<RecentContact> = ArrayList()

    val contacts: ArrayList<RecentContact> = ArrayList()
    val recentContactObserver: Observer<List<RecentContact>> =
        RecentContactObserver()
    val deletedContactObserver = RecentContactDeletedObserver() as Observer<RecentContact>
    val messageStatusObserver: EventObserver = EventObserver(0)

    /**
     * Suspends until RecentContactsCallback resumes the continuation with the raw queried list.
     */
    @JvmStatic
    suspend fun queryRecentContacts(): List<RecentContact>? {
        return suspendCoroutine { continuation ->
            Logger.info(
                AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"),
                AppHelper.removeMarkers("que(ry )rec*ent+ co,nta-cts")
            )
            val service: MsgService? = NimHelper.msgService()
            val replier: InvocationFuture<List<RecentContact>>? = service?.queryRecentContacts()
            if (replier != null) {
                replier.setCallback(RecentContactsCallback(continuation))
            } else {
                continuation.resume(null)
            }
        }
    }


    fun getMsgService(): MsgService? {
        return msgServiceLazy.value
    }

    /**
     * The observers are held in fields, so the same instances are passed when registering and
     * unregistering.
     */
    fun registerObservers(register: Boolean) {
        Logger.info(
            AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"),
            AppHelper.removeMarkers("reg(ist)er *obs+erv,er ") + register
        )
        val msgServiceObserve: MsgServiceObserve? = NimHelper.msgServiceObserve()
        msgServiceObserve?.observeRecentContact(recentContactObserver, register)
        msgServiceObserve?.observeRecentContactDeleted(
            deletedContactObserver,
            register
        )
        // The cast is needed because EventObserver is an Observer<Any>. It is unchecked, because
        // generics are erased at runtime.
        msgServiceObserve?.observeMsgStatus(messageStatusObserver as Observer<IMMessage>, register)
    }

    /**
     * Removes only the first entry matching both contactId and sessionType. For example, removing
     * A(team) from [A(p2p), B(team), A(team)] removes index 2. With no match the index is -1 and
     * the list is left untouched.
     */
    @JvmStatic
    fun removeContact(list: ArrayList<RecentContact>, recentContact: RecentContact) {
        val iterator: MutableIterator<RecentContact> = list.iterator()
        var index = 0
        while (true) {
            if (iterator.hasNext()) {
                val next: RecentContact = iterator.next()
                if (recentContact.contactId == next.contactId && recentContact.sessionType == next.sessionType) {
                    break
                }
                index++
            } else {
                index = -1
                break
            }
        }
        if (index >= 0) {
            list.removeAt(index)
        }
    }

    /**
     * Does nothing when no service is available. The session key has the form "type|id", for
     * example "P2P|abc".
     */
    fun deleteSession(sessionTypeEnum: SessionTypeEnum, sessionId: String) {
        val s: MsgService = getMsgService() ?: return
        s.deleteRecentContact2(sessionId, sessionTypeEnum)
        s.clearChattingHistory(sessionId, sessionTypeEnum, false)
        s.clearServerHistory(sessionId, sessionTypeEnum, true)
        s.deleteMySession(arrayOf("$sessionTypeEnum|$sessionId"))
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner?) {
        // Teardown is skipped while a MainActivity is still tracked, so the observers and cached
        // lists outlive other owners.
        if (ActivityTracker.findActivity(MainActivity::class.java) != null) {
            return
        }
        Logger.info(
            AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"),
            AppHelper.removeMarkers("onD(est)roy")
        )
        registerObservers(false)
        contacts.clear()
        sortedContacts.clear()
        // Cancelling the context stops the sync coroutine launched in onCreate. Clearing the field
        // lets the next onCreate build a fresh scope.
        scope?.let { coroutineScope ->
            coroutineScope.coroutineContext.cancel()
        }
        scope = null
    }

    var scope: CoroutineScope? = null

    override fun onCreate() {
        // Uses the Main dispatcher, so the sync coroutine runs on the main thread.
        scope = CoroutineScope(Dispatchers.Main)
        Logger.info(
            AppHelper.removeMarkers("Rec(ent)Con*tac+tCa,che"),
            AppHelper.removeMarkers("onC(rea)te")
        )
        registerObservers(true)
        scope?.let {
            it.launch(block = RecentSessionSyncCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onResume() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun onPause() {
    }

    class RecentContactComparator : Comparator<RecentContact> {
        /**
         * Bit 0 of tag marks a sticky contact, and sticky contacts sort first. Within the same
         * sticky state, newer time sorts first. For example, times 200 and 100 return -1, putting
         * 200 ahead.
         */
        fun compareByTagAndTime(obj1: RecentContact, obj2: RecentContact): Int {
            val o1_sticky = obj1.tag and 1L
            val o2_sticky = obj2.tag and 1L
            return if (o1_sticky != o2_sticky) {
                if (o1_sticky > o2_sticky) {
                    -1
                } else {
                    1
                }
            } else {
                val diff = obj1.time - obj2.time
                if (diff == 0L) {
                    0
                } else if (diff > 0L) {
                    -1
                } else {
                    1
                }
            }
        }

        override fun compare(obj1: RecentContact?, obj2: RecentContact?): Int {
            // A null on either side compares as equal.
            if (obj1 == null || obj2 == null) {
                return 0
            }
            // Contacts with either of these two ids sort ahead of all others. Among themselves
            // they fall back to sticky-then-time order.
            val uid1 = obj1.contactId == "99999998" || obj1.contactId == "99999996"
            val uid2 = obj2.contactId == "99999998" || obj2.contactId == "99999996"
            if (uid1 && uid2) {
                return compareByTagAndTime(obj1, obj2)
            }
            return if (uid1) {
                -1
            } else if (uid2) {
                1
            } else {
                compareByTagAndTime(obj1, obj2)
            }
        }
    }

    private object MsgServiceProvider : () -> MsgService? {
        override fun invoke(): MsgService? = NimHelper.msgService()
    }

    val comparator = RecentContactComparator()
}
