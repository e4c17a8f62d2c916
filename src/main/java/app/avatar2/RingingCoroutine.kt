package app.avatar2

import app.user.UserRepository
import com.alnera.video.vibe.thirdlib.agora_ui.ui.CallUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launched by CallUiController.startRinging in the activity's lifecycle scope, right after the
 * ringing screen has shown the peer as far as the cache knows it (updateUserInfo reads
 * UserRepository.getCachedUser): loads the peer's info (memory, database, then the network, which
 * caches it; UserRepository.getUserInfo) off the main thread and shows the card again, with the
 * blurred avatar background. Worked out from CallUiController's startRinging and updateUserInfo.
 */
class RingingCoroutine(private val controller: CallUiController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { UserRepository.getUserInfo(controller.peerId) }
        controller.updateUserInfo(true)
    }
}
