package app.user

import com.alnera.video.vibe.lib_commons.model.UserStatus
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Kotlin suspend form of [UserStatusRepository.fetchUserStatuses], whose Java body takes the
 * continuation itself: the status map, or null when the repository skips or fails the fetch.
 */
suspend fun UserStatusRepository.fetchUserStatuses(uids: List<String>, interval: Long): HashMap<String, UserStatus>? =
    suspendCoroutineUninterceptedOrReturn { continuation -> fetchUserStatuses(uids, interval, continuation) }
