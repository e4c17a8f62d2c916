/*
 * Keeps an in-memory list of blocked users that is loaded from the local database, blocks users
 * through the account API, and reports changes to weakly held callbacks. onInit creates the IO
 * scope that blockUser launches into, then fills the list. Until onInit runs, or after onDestroy
 * clears the scope, blockJob is null and blockUser's server path does nothing. findBlockInfo
 * reloads from the database only when the list is empty, so a uid already in it counts as blocked
 * without a server call. Each notify method gives receivers a copy of the list and then drops
 * references whose callback has been collected.
 */
package app.session2

import androidx.lifecycle.LifecycleOwner
import app.analytics2.EventRecord
import app.api3.AccountApi
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.logging.ServiceFactory
import app.main.MainActivity
import app.recent.RecentContactManager
import app.text.StringDecoder
import app.tracking.EventTracker
import app.lifecycle.ActivityLifecycle as LifecycleComponent
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.BlockInfo
import com.alnera.video.vibe.lib_commons.model.toBlockInfo
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object BlockManager : LifecycleComponent {

    /**
     * Reads and writes here lock on the list itself. The most recently blocked user is put at
     * index 0.
     */
    val blockedList = ArrayList<BlockInfo>()
    /**
     * Weak references mean registering does not keep a callback alive. Cleared entries are pruned
     * after each notify.
     */
    val blockObservers = CopyOnWriteArrayList<WeakReference<BlockListCallback>>()
    val listeners = CopyOnWriteArrayList<WeakReference<UserListCallback>>()
    @JvmField
    var blockJob: CoroutineScope? = null

    @JvmStatic
    fun addListener(listener: UserListCallback) {
        // Dead references are pruned first. A listener already present by identity is then
        // ignored, so each live listener is held once.
        listeners.removeAll { it.get() == null }
        if (listeners.any { it.get() === listener }) return
        listeners.add(WeakReference(listener))
    }

    /**
     * Returns once the request is launched. The outcome reaches listeners through
     * notifyBlockListeners, with an empty message on success or an error text on failure.
     */
    suspend fun blockUser(to: String) {
        val cached = findBlockInfo(to)
        // Already in the local list: only the recent P2P contact is removed and success is
        // reported, with no server call.
        if (cached != null) {
            RecentContactManager.getMsgService()?.deleteRecentContact2(to, SessionTypeEnum.P2P)
            notifyBlockListeners("", true)
            return
        }

        blockJob?.launch {
            try {
                val result = ServiceFactory.getService(AccountApi::class.java, true, true).blockUser(to)
                if (!result.isSuccess) {
                    notifyBlockListeners(result.msg ?: "", false)
                    return@launch
                }
                val event = EventRecord(StringDecoder.decode("blo(ck_)use*r_s+uc"))
                event.putParam(StringDecoder.decode("tar(get)_ui*d"), to)
                EventTracker.trackAnalyticsEvent(event, false, 3)

                // If no profile is found, the call ends with a failure report even though the
                // server block succeeded, and nothing is stored locally.
                val userInfoResult = UserRepository.loadUserInfo(to)
                if (userInfoResult == null) {
                    notifyBlockListeners(StringDecoder.decode("use(r n)ot *exi+st"), false)
                    return@launch
                }
                val blockInfo = userInfoResult.toBlockInfo()

                // Move the newly blocked user to the top of the list
                synchronized(blockedList) {
                    // Removing any existing entry first keeps one entry per uid. For example, [a,
                    // b] becomes [b, a] when b is blocked.
                    val index = blockedList.indexOfFirst { it.uid == to }
                    if (index >= 0) blockedList.removeAt(index)
                    blockedList.add(0, blockInfo)
                }
                // A database error is only logged. The in-memory list change and the success
                // report still go ahead.
                try {
                    DatingDataBase.getInstance().getIncomeDao().insertAll(arrayOf(blockInfo.toDBInfo()))
                } catch (e: Exception) {
                    Logger.e(
                        StringDecoder.decode("Blo(ckR)epo*sit+ory"),
                        StringDecoder.decode("blo(ck )ins*ert+ er,ror-: ") + e
                    )
                }
                RecentContactManager.getMsgService()?.deleteRecentContact2(to, SessionTypeEnum.P2P)
                notifyBlockListeners("", true)
            } catch (e: Exception) {
                // Exceptions from the API call, the profile load or later steps become a failure
                // report carrying their message, or an empty string if there is none.
                notifyBlockListeners(e.message ?: "", false)
            }
        }
    }

    suspend fun findBlockInfo(userId: String): BlockInfo? {
        refreshBlockList()
        return synchronized(blockedList) { blockedList.find { it.uid == userId } }
    }

    suspend fun refreshBlockList() {
        if (synchronized(blockedList) { blockedList.isEmpty() }) {
            loadBlockedList()
        }
        // Observers are notified on every call, even when nothing was reloaded, with isSuccess
        // false and the other three flags true.
        notifyBlockObservers(false, true, true, true, "")
    }

    suspend fun loadBlockedList(): List<BlockInfo> {
        // A query error is logged and leaves the current list as it was. The value returned is the
        // shared list itself, not a snapshot.
        val result = try {
            DatingDataBase.getInstance().getIncomeDao().queryBlocks()
        } catch (e: Exception) {
            Logger.e(
                StringDecoder.decode("Blo(ckR)epo*sit+ory"),
                StringDecoder.decode("get(Blo)ckU*ser+s e,rro-r: ") + e
            )
            null
        }
        if (result != null) {
            synchronized(blockedList) {
                blockedList.clear()
                blockedList.addAll(result)
            }
        }
        return blockedList
    }

    // A copy taken under the list's lock, so later list changes do not alter what a receiver got.
    private fun snapshot() = synchronized(blockedList) { ArrayList<BlockInfo>(blockedList) }

    fun notifyBlockObservers(
        isSuccess: Boolean, isClear: Boolean, isClearAll: Boolean,
        isAdd: Boolean, errMsg: String
    ) {
        // The copy is taken once before the loop, so every observer in this round sees the same
        // contents.
        val snapshot = snapshot()
        blockObservers.forEach { it.get()?.onBlocksChanged(snapshot, isSuccess, isClear, isClearAll, isAdd, errMsg) }
        blockObservers.removeAll { it.get() == null }
    }

    fun notifyBlockListeners(error: String, success: Boolean) {
        val snapshot = snapshot()
        listeners.forEach { it.get()?.onUsersLoaded(error, snapshot, success) }
        listeners.removeAll { it.get() == null }
    }

    fun notifyBlockListLoaded(success: Boolean, error: String) {
        val snapshot = snapshot()
        // Same pattern as notifyBlockListeners, but it calls onUsersUpdated instead of
        // onUsersLoaded.
        listeners.forEach { it.get()?.onUsersUpdated(error, snapshot, success) }
        listeners.removeAll { it.get() == null }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Keep the scope alive while the main screen is still open
        if (ActivityTracker.findActivity(MainActivity::class.java) != null) return

        blockJob?.coroutineContext?.cancel()
        blockJob = null
    }

    override fun onInit() {
        val scope = CoroutineScope(Dispatchers.IO)
        blockJob = scope
        // Listeners are told of success after loading, whether or not the query worked, because
        // loadBlockedList catches its own errors.
        scope.launch {
            loadBlockedList()
            notifyBlockListLoaded(true, "")
        }
    }

}
