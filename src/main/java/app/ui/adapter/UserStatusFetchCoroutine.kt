/*
 * Suspends while it fetches the status of a single video's uid. It then copies the returned user
 * and greeting statuses onto every entity in the owner that has a matching uid. Finally it
 * refreshes the current item, but only if that item still belongs to the same uid.
 */
package app.ui.adapter

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity

suspend fun UserStatusFetchCoroutine(owner: VideoRecoAdapter, entity: RecoVideoEntity) {
    val entities = arrayListOf<RecoVideoEntity>().apply { add(entity) }
    val userStatus =
        owner.host.throttle.fetchUserStatuses(
            entities.map { it.uid ?: StringDecoder.decode("") },
            -1
        )
    userStatus?.let {
        owner.entities.forEach { video ->
            video.uid?.let { uid ->
                it[uid]?.let { status ->
                    video.userStatus = status.userStatus
                    video.greetingStatus = status.greetingStatus
                }
            }
        }
    }
    // These checks keep a negative or stale index from throwing when the list has changed during
    // the fetch.
    if (owner.currentIndex >= 0
        && owner.entities.size > owner.currentIndex
        && owner.entities[owner.currentIndex].uid == entity.uid
    ) {
        owner.notifyItemChanged(owner.currentIndex)
    }
}
