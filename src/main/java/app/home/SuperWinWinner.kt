/*
 * Turns the LiveData into a flow, skips null values and, for each refresh info, rebuilds the view
 * model's state around it. When the info reports refreshing and key.liveType is "live_video_page",
 * it records a start time and replaces the running page loader with a new LiveWallLoader. Suspends
 * for as long as the flow is being collected.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow as createLifecycleFlow
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object SuperWinWinner {
    suspend fun collectRefreshInfo(
        refreshInfo: LiveData<RefreshInfo<com.alnera.video.vibe.lib_commons.model.UserInfo>>,
        userState: LiveWallViewModel,
        key: PageArgs,
    ) {
        refreshInfo.createLifecycleFlow()
            .filterNotNull()
            .collect { info ->
                userState._state.update {
                    // Copies the state with false for the first two arguments, the new info third
                    // and null last.
                    it.copy(false, false, info, null)
                }
                if (info.isRefreshing && key.liveType == "live_video_page") {
                    userState.loadStartTime = System.currentTimeMillis()
                    // The previous loader job is cancelled before the new one is stored, so a
                    // replaced job does not keep running.
                    userState.pageSource?.cancel(null)
                    userState.pageSource =
                        userState.viewModelScope.launch(block = LiveWallLoader(userState, null) as suspend CoroutineScope.() -> Unit)
                }
            }
    }
}
