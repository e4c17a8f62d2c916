@file:JvmName("AppUtilsKtx")

package app.storage

import com.google.gson.JsonObject

// More Kotlin forms of the AppUtils helpers: dp conversion, int membership and the JSON builder.

/** This many dp in pixels. */
fun Int.intDpToPx(): Float = AppUtils.intDpToPx(this)

@JvmName("intDpToPxOf")
fun intDpToPx(dp: Int): Float = AppUtils.intDpToPx(dp)

/** Whether this int is one of [values]. */
fun Int.containsInt(vararg values: Int): Boolean = AppUtils.containsInt(this, *values)

/** The JSON text of an object that [builder] fills. */
fun buildJsonString(builder: JsonObject.() -> Unit): String =
    AppUtils.buildJsonString { json -> json.builder() }
