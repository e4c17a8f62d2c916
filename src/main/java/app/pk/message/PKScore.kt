/*
 * Gson-mapped score and win value for one anchor, keyed by anchor UID.
 */
package app.pk.message

import com.google.gson.annotations.SerializedName

data class PKScore(
	@SerializedName("score")
	val score: Int = 1,
	@SerializedName("win")
	val win: Int = 1,
	@SerializedName("anchor_uid")
	val anchorUid: String? = null
)
