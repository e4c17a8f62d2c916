/*
 * Fetches one page of the block list from the account service and hands the new entries to
 * BlockSyncJob on BlockManager's job scope. It reads a cursor from BlockManager.blockedList under
 * that list's lock and runs the request outside the lock. It then locks the list again to clear it
 * or to drop entries it already holds. Each failure path reports through notifyBlockObservers with
 * isSuccess false and stops.
 */
package app.session2

import app.api3.AccountApi
import kotlinx.coroutines.CoroutineScope
import app.logging.ServiceFactory
import app.text.AppHelper
import kotlinx.coroutines.launch

internal class BlockListRefresher(private val clearAll: Boolean) {

    suspend fun refresh() {
        val dbZero1 = AppHelper.removeMarkers("")
        // With clearAll the cursor is the fallback value; otherwise it is the uid of the first
        // held entry, or the fallback when the list is empty or that uid is null.
        val keyId = synchronized(BlockManager.blockedList) {
            when {
                clearAll -> dbZero1
                BlockManager.blockedList.isNotEmpty() ->
                    BlockManager.blockedList.first().uid ?: dbZero1
                else -> dbZero1
            }
        }

        val resp = try {
            // Asks for up to 20 entries, starting from keyId.
            ServiceFactory.getService(AccountApi::class.java, true, true).getBlockList(
                20,
                keyId,
            )
        } catch (e: Exception) {
            val dbZero = AppHelper.removeMarkers("")
            BlockManager.notifyBlockObservers(
                isSuccess = false,
                isClear = clearAll,
                isClearAll = false,
                isAdd = false,
                errMsg = e.message ?: dbZero,
            )
            return
        }

        try {
            if (!resp.isSuccess) {
                val dbZero = AppHelper.removeMarkers("")
                BlockManager.notifyBlockObservers(
                    isSuccess = false,
                    isClear = clearAll,
                    isClearAll = false,
                    isAdd = false,
                    errMsg = resp.msg ?: dbZero,
                )
                return
            }

            // With clearAll the local list is emptied so the sync job starts from nothing;
            // otherwise, if resp.data holds A and B and the list already holds B, only A is passed
            // on.
            synchronized(BlockManager.blockedList) {
                if (clearAll) {
                    BlockManager.blockedList.clear()
                } else {
                    val iterator = resp.data.iterator()
                    while (iterator.hasNext()) {
                        if (BlockManager.blockedList.contains(iterator.next())) {
                            iterator.remove()
                        }
                    }
                }
            }

            val list = resp.data.toTypedArray()
            val item = list.copyOf(list.size)
            // When blockJob is null nothing is launched and no observer is told.
            BlockManager.blockJob?.launch(block = BlockSyncJob(item, clearAll, null) as suspend CoroutineScope.() -> Unit)
        } catch (e: Exception) {
            val dbZero = AppHelper.removeMarkers("")
            BlockManager.notifyBlockObservers(
                isSuccess = false,
                isClear = clearAll,
                isClearAll = false,
                isAdd = false,
                errMsg = e.message ?: dbZero,
            )
        }
    }
}
