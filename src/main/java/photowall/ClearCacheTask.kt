package photowall

import kotlinx.coroutines.delay

/**
 * Run after a refresh has replaced the wall's rows: waits 300 ms for the new rows to lay out,
 * forgets which rows were pending or already reported, and scans the visible rows again, so the
 * new page's pictures are reported afresh. Cancelling the caller's coroutine during the wait
 * skips the reset (the filtered wall and UserListFragment do the same after their refreshes).
 */
suspend fun ClearCacheTask(host: PhotoWallFragment2) {
    delay(300L)
    host.pendingUsers.clear()
    host.loadedUsers.clear()
    host.collectVisibleUsers()
}
