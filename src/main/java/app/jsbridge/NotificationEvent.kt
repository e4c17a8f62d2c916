/*
 * Gson envelope that pairs an event name with a payload of any type.
 */
package app.jsbridge

import com.google.gson.annotations.SerializedName

data class NotificationEvent<T>(
    @SerializedName("event")
    val event: String,
    @SerializedName("data")
    val data: T
)
