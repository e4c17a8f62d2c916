/*
 * Pushes a fetched gift list into the gift wall adapter; a null result passes through unchanged to
 * setItems.
 */
package app.gift.wall

import com.alnera.video.vibe.internal.activity.user.UserGiftWallActivity
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem

internal class GiftWallListUpdater(
    private val activity: UserGiftWallActivity
) : (List<*>?) -> Unit {
    override fun invoke(result: List<*>?) {
        activity.adapter.setItems(result as List<UserGiftItem>?)
    }
}
