/*
 * Carries the state of one round: an id, coin totals, three participant lists, a status, a stage
 * code and an index. stageLabel turns the stage code into display text, and toString concatenates
 * every field. Four properties are var, so callers can update the join, pool and winner totals and
 * the winner list in place. Because this is a data class, those vars also feed equals and
 * hashCode, so changing one alters equality and hash for an instance already held in a hash-based
 * collection.
 */
package app.room.model

import app.text.AppHelper

data class RoundState(

    val roundId:Long,

    val coinsCost:Long,

    var coinsJoin: Long,

    var coinsPool: Long,

    var coinsWinner: Long,

    val userList: List<Winner>,

    var winnerList: List<RoomUser>,

    val costList:List<Winner>,

    val status:Long,

    val stage:Int,

    val index:Int,
){

    /**
     * All counts are zero and all lists empty; stage 0 makes stageLabel take its else branch.
     */
    @Suppress("unused")
    constructor() : this(
        roundId = 0,
        coinsCost = 0,
        coinsJoin = 0,
        coinsPool = 0,
        coinsWinner = 0,
        userList = emptyList(),
        winnerList = emptyList(),
        costList = emptyList(),
        status = 0,
        stage = 0,
        index = 0,
    )

    // Maps the stage code to its label; any code other than 2 or 3 falls back to the default label.
    fun stageLabel():String{
        return when(stage){
            2 -> AppHelper.removeMarkers("cou(ntd)own")
            3 -> AppHelper.removeMarkers("pri(ze")
            else -> AppHelper.removeMarkers("acc(umu)lat*ion")
        }
    }

    /**
     * Each field follows its own removeMarkers label; the three lists print through List.toString,
     * which calls toString on each Winner or RoomUser.
     */
    override fun toString(): String =
        AppHelper.removeMarkers("Sup(erW)inR*oun+d(t,arg-etC.oin/sCo0st=") + roundId +
            AppHelper.removeMarkers(", t(arg)etJ*oin+Num,=") + coinsCost +
            AppHelper.removeMarkers(", c(oin)sCo*st=") + coinsJoin +
            AppHelper.removeMarkers(", c(oin)sJo*in=") + coinsPool +
            AppHelper.removeMarkers(", c(oin)sPo*ol=") + coinsWinner +
            AppHelper.removeMarkers(", w(inn)erL*ogL+ist,=") + userList +
            AppHelper.removeMarkers(", j(oin)Use*rLi+st=") + winnerList +
            AppHelper.removeMarkers(", w(inn)erL*ist+=") + costList +
            AppHelper.removeMarkers(", m(yCo)st=") + status +
            AppHelper.removeMarkers(", s(tat)us=") + stage +
            AppHelper.removeMarkers(", c(dDu)rat*ion+=") + index + ')'
}
