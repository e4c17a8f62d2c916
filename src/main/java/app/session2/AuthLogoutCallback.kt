package app.session2

import com.netease.nim.base.common.util.RequestCallbackExtKt
import com.netease.nimlib.sdk.auth.AuthService
import kotlinx.coroutines.CancellableContinuation

/**
 * Handed to the auth service lookup; resumes the waiting coroutine once logout finishes.
 */
class AuthLogoutCallback(private val cont: CancellableContinuation<Unit>) : (AuthService) -> Unit {
    override fun invoke(auth: AuthService) {
        // Log out with a 3 second timeout and resume the continuation when done
        RequestCallbackExtKt.awaitUnit(auth.logout(3000L), cont)
    }
}
