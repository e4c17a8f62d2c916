/*
 * Gson-mapped pair of scores for this anchor and the PK target.
 */
package app.pk.message

import com.google.gson.annotations.SerializedName

data class PKResultPair(
	@SerializedName("me")
	val me: PKScore? = null,
	@SerializedName("target")
	val target: PKScore? = null
)
