/*
 * Hands a fake-video list to CacheUrlsTask, which runs in a new main-scope coroutine. Null data,
 * or data whose video list is null or empty, returns before anything is launched.
 */
package app.home

import app.upload3.CacheUrlsTask
import app.upload3.VideoQueue
import com.alnera.video.vibe.lib_commons.model.FakeVideoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object FakeVideoHandler : Function1<FakeVideoData?, Unit> {
    override fun invoke(fakeVideoData: FakeVideoData?) {
        if (fakeVideoData == null) {
            return
        }
        val queue = VideoQueue.pending
        val videoList = fakeVideoData.videoList
        if (videoList.isNullOrEmpty()) {
            return
        }
        MainScope().launch(block = CacheUrlsTask(videoList, null) as suspend CoroutineScope.() -> Unit)
    }
}
