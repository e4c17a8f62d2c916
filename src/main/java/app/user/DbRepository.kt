package app.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.coroutines.AppScopes
import app.core2.CoreApplication
import app.group2.GroupEnums
import app.storage2.GroupChatSessionDao as GiftInfoDao
import app.text.removeMarkers
import ui.popup2.CommonUtils
import com.alnera.video.vibe.lib_commons.database.ImDatabase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.FlowCollector
import app.session5.GroupSessionInfo

object DbRepository {
    val scope = AppScopes.ioScope

    // Shared database instance, built once under the ImDatabase companion lock
    @JvmStatic
    val db: ImDatabase by lazy {
        // Double-checked so that concurrent first callers build only one database, and an instance
        // already set on ImDatabase is reused.
        if (ImDatabase.instance == null) {
            synchronized(ImDatabase) {
                if (ImDatabase.instance == null) {
                    val context = CoreApplication.appInstance
                    val dbName = "dt_(im.)db".removeMarkers()
                    val builder = CommonUtils.databaseBuilder(
                        context,
                        ImDatabase::class.java,
                        dbName
                    )
                    builder.addTypeConverter(GroupEnums())
                    ImDatabase.instance = builder.build()
                }
            }
        }
        // Non-null here, because the block above sets the instance whenever it was missing.
        ImDatabase.instance!!
    }
    @JvmStatic
    val dao: GiftInfoDao by lazy { db.getGroupChatDao() }

    fun observeCache(controllerGroupId: String): UserInfoFlow {
        // Start a background task for this id
        // Launched on the IO scope, so returning the flow does not wait for it.
        scope.launch(block = GroupSyncLauncher(controllerGroupId, null) as suspend CoroutineScope.() -> Unit)
        // Local cache flow; upstream errors are caught (and logged by GroupInfoErrorHandler) so
        // collectors don't fail
        val flow = dao.observeGiftInfos(controllerGroupId)
                .catch(GroupInfoErrorHandler(3, null) as suspend FlowCollector<GroupSessionInfo>.(Throwable) -> Unit)
        return UserInfoFlow(flow)
    }
}
