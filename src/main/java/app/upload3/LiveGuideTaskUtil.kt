package app.upload3

import app.api3.UserApi
import app.coroutines.AppScopes
import app.log3.Logger
import app.logging.ServiceFactory
import app.text.AppHelper
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper
import com.alnera.video.vibe.lib_commons.model.GuideEvent
import com.alnera.video.vibe.lib_commons.model.GuideTaskModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The user's guide-task queue, logged under "xhs-LiveGuideTaskUtil" (GuideEventHandler's tag).
 * Worked out from its callers: GuideDialogHelper (importing it as GuideTaskManager) calls
 * [runNextTask] with false once a guide dialog is closed or could not be shown, and
 * GuideEventHandler, after waiting the entry's acSEC seconds with the main screen in front, calls
 * [executeGuide]. The queue is filled from the one source of guide entries, UserApi.getUserGuideList
 * (install_time: the app's first install time), when it has not been loaded yet or [runNextTask] is
 * told to reload; each entry runs through a GuideEventHandler on the main scope.
 */
class LiveGuideTaskUtil private constructor() {

    companion object {
        @JvmField
        val instance = LiveGuideTaskUtil()

        private val queue = ArrayDeque<GuideEvent>()

        @Volatile
        private var loaded = false

        /**
         * Starts the next queued guide entry. With [reload], or before the list was ever loaded, the
         * list is fetched first and its first entry started; an empty queue ends the run.
         */
        @JvmStatic
        fun runNextTask(reload: Boolean) {
            if (reload || !loaded) {
                loaded = true
                loadTasks()
                return
            }
            val next = synchronized(queue) { queue.removeFirstOrNull() } ?: return
            AppScopes.mainScope.launch(block = GuideEventHandler(next, null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * Shows the entry's live guide for the screen in front; an entry without one moves on to
         * the next.
         */
        @JvmStatic
        fun executeGuide(event: GuideEvent, scope: CoroutineScope) {
            val guideData = event.guideData
            if (guideData == null) {
                runNextTask(false)
                return
            }
            scope.launch(Dispatchers.Main) {
                GuideDialogHelper.showGuideForCurrentActivity(guideData)
            }
        }

        private fun loadTasks() {
            val app = DatingApplication.instance
            val installTime = app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
            val userApi = ServiceFactory.getService(UserApi::class.java, true, true)
            AppScopes.mainScope.launch {
                userApi.getUserGuideList(installTime)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        Logger.e(AppHelper.removeMarkers("xhs(-Li)veG*uid+eTa,skU-til"), e.message.toString())
                    }
                    .collect { model: GuideTaskModel ->
                        synchronized(queue) {
                            queue.clear()
                            queue.addAll(model.list.orEmpty())
                        }
                        runNextTask(false)
                    }
            }
        }
    }
}
