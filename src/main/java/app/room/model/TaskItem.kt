/*
 * Describes one task entry: a NewUserPartyRoomTaskCode type, display strings for name, description
 * and status, an Int background icon, a button colour string, a code string and an id string.
 */
package app.room.model

import app.text.AppHelper

data class TaskItem(

    val type:NewUserPartyRoomTaskCode,

    val name:String,

    val desc: String,

    val status: String,

    val bgIcon:Int,

    val buttonColor: String,

    val code:String,

    val id:String,
) {

    /**
     * The default type is NEW_USER_PARTY_ROOM_TASK_CODE_NONE and bgIcon is 0; every string is
     * built by removeMarkers on an empty literal.
     */
    @Suppress("unused")
    constructor() : this(
        type = NewUserPartyRoomTaskCode.NEW_USER_PARTY_ROOM_TASK_CODE_NONE,
        name = AppHelper.removeMarkers(""),
        desc = AppHelper.removeMarkers(""),
        status = AppHelper.removeMarkers(""),
        bgIcon = 0,
        buttonColor = AppHelper.removeMarkers(""),
        code = AppHelper.removeMarkers(""),
        id = AppHelper.removeMarkers(""),
    )

    /**
     * type prints through the enum's toString, which gives its constant name unless that enum
     * overrides it.
     */
    override fun toString(): String =
        AppHelper.removeMarkers("New(Use)rPa*rty+Roo,mTa-skD.eta/il(0tas1kCo2de=") + type +
            AppHelper.removeMarkers(", t(ask)Nam*e=") + name +
            AppHelper.removeMarkers(", t(ask)Des*c=") + desc +
            AppHelper.removeMarkers(", t(ask)Ico*n=") + status +
            AppHelper.removeMarkers(", t(ask)Sta*tus+=") + bgIcon +
            AppHelper.removeMarkers(", t(ask)BgI*con+=") + buttonColor +
            AppHelper.removeMarkers(", t(ask)But*ton+Col,or=") + code +
            AppHelper.removeMarkers(", t(ask)Cod*eSt+r=") + id + ')'
}
