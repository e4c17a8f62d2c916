package app.live.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a room's members as LiveApi.getRoomMembers returns it: the member total (which the
 * paging source turns into a page count) and this page's users.
 */
class FanMembersData(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("list")
    val list: List<UserProfile2>? = null,
)
