/*
 * Sends an unblock request for one uid through the account API and, when it succeeds, removes that
 * uid from the in-memory blocked list, the local database and the pending reports, then reports
 * success through notifyBlockListLoaded. A failed response or any thrown exception is passed to
 * the same callback with false and a message.
 */
package app.session2

import app.api3.AccountApi
import app.logging.ServiceFactory
import app.audio2.Logger
import app.text.AppHelper
import com.alnera.video.vibe.internal.dialog.ReportDialogs
import com.alnera.video.vibe.lib_commons.database.DatingDataBase
import com.alnera.video.vibe.lib_commons.model.BlockInfo

internal suspend fun BlockManager.blockUserCoroutine(uid: String) {
    try {
        val api = ServiceFactory.getService(AccountApi::class.java, true, true)
        val response = api.unblockUser(uid)
        if (response.isSuccess) {
            // The first entry with this uid. It is -1 when the uid is absent, and then nothing is
            // removed from the list.
            val target = synchronized(blockedList) {
                val index = blockedList.indexOfFirst { it.uid == uid }
                if (index >= 0) blockedList.removeAt(index) else null
            }
            val dao = DatingDataBase.DatabaseHolder.getInstance().getIncomeDao()
            // When the uid was not in the list, a new BlockInfo holding only the uid is built, so
            // the database delete still runs.
            val info = target ?: BlockInfo().apply { this.uid = uid }
            // A database failure is only logged, so the list removal stands and success is still
            // reported.
            try {
                dao.delete(info.toDBInfo())
            } catch (e: Exception) {
                Logger.e(AppHelper.decode("Blo(ckR)epo*sit+ory"), AppHelper.decode("unb(loc)k d*ele+te ,err-or:. ") + e)
            }
            ReportDialogs.pendingReports.remove(uid)
            notifyBlockListLoaded(true, AppHelper.decode(""))
        } else {
            notifyBlockListLoaded(false, response.msg ?: AppHelper.decode(""))
        }
    } catch (e: Exception) {
        notifyBlockListLoaded(false, e.message ?: AppHelper.decode(""))
    }
}
