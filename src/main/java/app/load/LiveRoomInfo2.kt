package app.load

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.OperationTag
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

data class LiveRoomInfo2(

    val uid:String,
    val picUrl:String,
    val gameId:String? = null,
    val roomType:Int = -1, 
    val extraNote:String? = null,
    val callRebateMinute:Int = 0,
    val reqId:Long,
    val liveId:String?,
    val roomMode:RoomModeType = RoomModeType.MODE_NONE,
    val operationTag:OperationTag? = null

) {

    /**
     * Only uid, picUrl and reqId count. Two items that differ only in liveId, callRebateMinute or
     * tags are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        other as LiveRoomInfo2
        if (uid != other.uid
            || picUrl != other.picUrl || reqId != other.reqId)
        return false
        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals because equal items share uid and picUrl. Different pairs can still
        // collide, for example "ab"+"c" and "a"+"bc".
        return (uid + picUrl).hashCode()
    }

    override fun toString(): String {

        val builder = StringBuilder()

        // Null fields print as "null". roomType shows -1 and callRebateMinute shows 0 when they were
        // left at their defaults.
        builder
            .append(AppHelper.removeMarkers("Wal(lVi)ewI*nfo+(ui,d="))

        builder.append(uid).append(AppHelper.removeMarkers(", p(icU)rl="))
        builder.append(picUrl).append(AppHelper.removeMarkers(", g(ame)Id="))
        builder.append(gameId).append(AppHelper.removeMarkers(", r(oom)Typ*e="))
        builder.append(roomType).append(AppHelper.removeMarkers(", a(nch)orT*ags+="))
        builder.append(extraNote).append(AppHelper.removeMarkers(", c(all)Reb*ate+Min,ute-="))
        builder.append(callRebateMinute).append(AppHelper.removeMarkers(", r(eqI)d="))
        builder.append(reqId).append(AppHelper.removeMarkers(", l(ive)Id="))
        builder.append(liveId).append(AppHelper.removeMarkers(", m(ode)Typ*e="))

        builder.append(roomMode)
            .append(AppHelper.removeMarkers(", o(per)ati*onT+ag="))
            .append(operationTag
            ).append(')')

        return builder.toString()
    }

}
