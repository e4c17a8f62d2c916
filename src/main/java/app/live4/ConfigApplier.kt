/*
 * Copies the stored resId and isNew onto each GiftItem it is invoked with, overwriting both
 * fields.
 */
package app.live4

import app.live.model.GiftItem

class ConfigApplier
	(private val resId: Int,
     private val isNew: Boolean) : (GiftItem) -> Unit {

	override fun invoke(giftItem: GiftItem) {
		giftItem.resId = this.resId
		giftItem.isNew = this.isNew
	}
}
