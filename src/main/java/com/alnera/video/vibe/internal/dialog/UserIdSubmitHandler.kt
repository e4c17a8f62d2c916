/*
 * Handles a submitted user id by showing the host's dialog and then starting
 * DialogDismissCoroutine on the IO dispatcher in the host's lifecycle scope.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserIdSubmitHandler(
    private val host: BottomSheetComposeFragment
) : (String) -> Unit {
    override fun invoke(userIdText: String) {
        // Text that is not a whole number makes the method return at once, with no dialog shown.
        val l = userIdText.toLongOrNull() ?: return

        host.dialog?.show()
        host.lifecycle.coroutineScope.launch(Dispatchers.IO, block = DialogDismissCoroutine(l, host, null) as suspend CoroutineScope.() -> Unit)
    }
}
