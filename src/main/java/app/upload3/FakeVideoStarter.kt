package app.upload3

import kotlinx.coroutines.CoroutineScope

/**
 * Takes the fake-call video URLs the server sent into VideoQueue.pending, each once; FakeVideoLoader
 * later picks and downloads one from there.
 */
class FakeVideoStarter(private val videoList: List<String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pending = VideoQueue.pending
        synchronized(pending) {
            for (url in videoList) {
                if (!pending.contains(url)) {
                    pending.add(url)
                }
            }
        }
    }
}
