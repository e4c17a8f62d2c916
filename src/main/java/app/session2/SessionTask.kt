package app.session2

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine SessionManager.requestLogin starts (launchSessionTask: async on the app scope, on
 * the immediate main dispatcher): the app's logout for [reason] (LogoutTask: token, stores,
 * caches, NIM session), whose result the returned Deferred carries (AccountSwitchAction and
 * AccountSwitchTask keep it as Deferred<Result<Unit>>).
 *
 * Worked out from its caller and the other two logouts: the account page runs
 * LogoutTask(reason, SessionEvent.Status(...)) and FeedbackHelper LogoutTask("logout",
 * SessionEvent.Coded(false, -1)) the same way; requestLogin passes no [event] (null), which the
 * logout runnable (DispatchRunnable kind 5) accepts as no code, so the login screen opens with -1.
 */
class SessionTask(
    private val reason: String,
    private val event: SessionEvent?
) : suspend (CoroutineScope) -> Result<Unit> {

    override suspend fun invoke(scope: CoroutineScope): Result<Unit> =
        with(LogoutTask(reason, event)) { scope.run() }
}
