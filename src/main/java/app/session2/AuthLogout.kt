/*
 * Suspends until the auth service's logout call completes, resuming through AuthLogoutCallback.
 */
package app.session2

import com.netease.nim.base.common.NimHelper
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AuthLogout() = suspendCancellableCoroutine<Unit> { cont ->
    NimHelper.withAuthService(AuthLogoutCallback(cont))
}
