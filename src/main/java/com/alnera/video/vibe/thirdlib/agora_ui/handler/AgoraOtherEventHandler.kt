/*
 * Receives network callbacks for one call channel, logs each with its uid and reason, and for most
 * of them tallies the reason into one lazily built NetworkQualityReporter. recordStats splits
 * counts by direction: uid 0 goes to the uplink map with the current user's id, any other uid to
 * the downlink map with that uid as text. The last-mile callback only logs, and the disconnect
 * callback dispatches an analytics event tagged with channel id and call tag id instead of
 * counting.
 */
package com.alnera.video.vibe.thirdlib.agora_ui.handler

import app.analytics2.EventRecord
import app.audio2.Logger
import app.call.annotations.Delay
import app.call.annotations.Order
import app.call.annotations.Version
import app.call.engine.Marker
import app.call.report.NetworkQualityReporter
import app.call.report.VideoStateReporter
import app.log3.FlagDefaults
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo

/**
 * Agora 通用回调事件
 */
open class AgoraOtherEventHandler(val channelId: String, val callExtraInfo: CallExtraInfo) : Marker {
    /**
     * Built on first access; every recordStats call then shares this one instance and its two
     * maps.
     */
    val networkStatsLazy = lazy { NetworkQualityReporter() }
    val callStatsLazy = lazy { VideoStateReporter() }

    /**
     * Looks up reason in qualityLevels to get the map key, writes channel id and call tag id into
     * the reporter, then adds 1 for that key in uplinkStats or downlinkStats. Example: two calls
     * with uid 0 and the same reason leave uplinkStats[key] at 2; with uid 42 instead,
     * downlinkStats[key] becomes 2 and networkName is "42".
     */
    fun recordStats(uid: Int, reason: String) {
        val isUploadWay: Boolean
        val networkType: String
        // uid 0 is the local user
        if (uid == 0) {
            isUploadWay = true
            // Local callbacks carry uid 0, so the logged-in user's id from UserManager is recorded
            // instead.
            networkType = UserManager.uid
        } else {
            isUploadWay = false
            networkType = uid.toString()
        }
        val networkStats = networkStatsLazy.value
        val callTagId = callExtraInfo.callTagId
        val key = networkStats.qualityLevels[reason]
        // Both fields are rewritten with the same channel id and call tag id on every call.
        networkStats.uplinkQuality = channelId
        networkStats.downlinkQuality = callTagId
        if (isUploadWay) {
            // Each direction writes its own field, so networkType and networkName hold the last
            // uid seen for uplink and downlink respectively.
            networkStats.networkType = networkType
            val map = networkStats.uplinkStats
            // First sighting of a key starts at 1; later ones add 1 to the stored count.
            if (map.containsKey(key))
                map[key] = map[key]!! + 1  // 已经包含
            else
                map[key] = 1
        } else {
            networkStats.networkName = networkType
            val map = networkStats.downlinkStats
            if (map.containsKey(key))
                map[key] = map[key]!! + 1
            else
                map[key] = 1
        }
    }

    @Delay(1011)
    fun onLastMileQuality(reason: String, type: Int) {
        // Logs only; last-mile results leave the reporter's counts untouched.
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onL(ast)Mil*eQu+ali,ty -suc.ces/s  0rea1son2: "))
        sb.append(reason)
        sb.append(AppHelper.decode(" , (typ)e :* "))
        sb.append(type)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
    }

    @Order(1009)
    fun onLocalNetworkQualityBad(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onL(oca)lNe*two+rkQ,ual-ity.Bad/ su0cce1ss 2uid3 : "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        // Direction comes from the uid alone, so this counts as uplink only when the uid passed in
        // is 0.
        recordStats(uid, reason)
    }

    @Order(1005)
    fun onNetworkQualityBad(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yBa-d s.ucc/ess0 ui1d :2 "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        recordStats(uid, reason)
    }

    @Order(1008)
    fun onNetworkQualityDetecting(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yDe-tec.tin/g s0ucc1ess2 ui3d :4 "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        recordStats(uid, reason)
    }

    @Order(1002)
    fun onNetworkQualityExcellent(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yEx-cel.len/t s0ucc1ess2 ui3d :4 "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        // The callback name is not stored; only reason picks the key, so different quality
        // callbacks with the same reason raise the same counter.
        recordStats(uid, reason)
    }

    @Order(1003)
    fun onNetworkQualityGood(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yGo-od .suc/ces0s u1id 2: "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        recordStats(uid, reason)
    }

    @Order(1004)
    fun onNetworkQualityPoor(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yPo-or .suc/ces0s u1id 2: "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        recordStats(uid, reason)
    }

    @Order(1001)
    fun onNetworkQualityUnknown(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Qua+lit,yUn-kno.wn /suc0ces1s u2id 3: "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        recordStats(uid, reason)
    }

    @Version(12)
    fun onNetworkTypeDisconnected(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onN(etw)ork*Typ+eDi,sco-nne.cte/d s0ucc1ess2 ui3d :4 "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        // Instead of counting, this builds an event with channel id and call tag id and hands it
        // to dispatchWithDefaults with false and 3.
        val event = EventRecord(AppHelper.decode("cal(l_l)oca*l_n+etw,ork-_ty.pe_/dis0con1nec2ted"))
        event.putParam(AppHelper.decode("cha(t_i)d"), channelId)
        event.putParam(AppHelper.decode("cal(l_t)ag_*id"), callExtraInfo.callTagId)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
            event,
            false,
            3
        )
    }

    @Order(1010)
    fun onRemoteNetworkQualityBad(uid: Int, reason: String) {
        val sb = StringBuilder()
        sb.append(AppHelper.decode("onR(emo)teN*etw+ork,Qua-lit.yBa/d s0ucc1ess2 ui3d :4 "))
        sb.append(uid)
        sb.append(AppHelper.decode(" re(aso)n: "))
        sb.append(reason)
        Logger.info(
            AppHelper.decode("Ago(raO)the*rEv+ent,Han-dle.r"),
            sb.toString()
        )
        // Being a remote callback does not force downlink: a uid of 0 here is still counted in
        // uplinkStats.
        recordStats(uid, reason)
    }
}
