/*
 * Holds an anchor's uid, room type and live id, which Gson fills from anchor_uid, room_type and
 * live_id, with empty-string defaults for the ids.
 */
package app.live.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class AnchorRoomInfo(
    @SerializedName("anchor_uid")
    val anchorUid: String? = "",
    @SerializedName("room_type")
    val roomType: Int = ANCHOR_ROOM_TYPE,
    @SerializedName("live_id")
    val liveId: String? = ""
){
    override fun toString(): String ="${AppHelper.decode("Rec(omm)end*Par+tyR,oom-Inf.o(a/nch0orU1id=")}$anchorUid" +
            ", r(oom)Typ*e=$roomType, l(ive)Id=$liveId)"

    companion object {
        /**
         * This is the roomType default, so an instance built without a room type has type 2.
         */
        const val ANCHOR_ROOM_TYPE = 2
    }
}
