/*
 * Launches the imported GiftSender task, aliased FetchUserDetailTask, on the settings view model's
 * scope. It passes the current user's uid and the view model, so the user's details are fetched in
 * the background.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import app.session2.ViewModelScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.user.UserManager
import app.home.GiftSender as FetchUserDetailTask

class SyncUserAction(private val owner: AccountSettingsFragment) : () -> Unit {
    override fun invoke() {
        // Without a current user or a uid, nothing is launched.
        UserManager.currentUserInfo()?.uid?.let { syncUid ->
            val vm = owner.viewModel
            // The task is a ready-made coroutine body, started on the view model's scope.
            @Suppress("UNCHECKED_CAST")
            ViewModelScopes.scopeOf(vm).launch(
                block = FetchUserDetailTask(syncUid, vm, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
