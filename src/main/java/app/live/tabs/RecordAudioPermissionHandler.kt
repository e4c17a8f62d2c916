/*
 * Handles a permission result for PartyWallFragment. A null result is ignored, and a denied one
 * opens the live wall with false. A granted one opens it with true only if a further hasPermission
 * check passes. Otherwise it counts the miss and requests that permission again with request code
 * 5003.
 */
package app.live.tabs

import app.audio2.Logger
import app.audio2.ToastUtils
import app.chatroom3.LiveRoomReporter
import app.audio2.ResourceUtils
import app.permission.hasPermission
import app.permission.PermissionRequester
import appinfo.Permission as PermissionResult
import app.text.removeMarkers
import com.alnera.video.vibe.R

class RecordAudioPermissionHandler(private val fragment: PartyWallFragment) : (PermissionResult?) -> Unit {

    override fun invoke(result: PermissionResult?) {
        if (result == null) return
        if (result.isGranted) {
            fragment.activity?.let { activity ->
                if (activity.hasPermission("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O".removeMarkers())) {
                    fragment.openLiveWall(true)
                } else {
                    // Each miss adds one to the fragment's counter, and nothing here resets it.
                    // Once it reaches 2, this miss and every later one also show a long toast and
                    // send a failed-start report.
                    fragment.lastIndex++
                    Logger.info(
                        "Par(tyW)all*Lis+tFr,agm-ent".removeMarkers(),
                        "no (REC)ORD*_AU+DIO, pe-rmi.ssi/on".removeMarkers()
                    )
                    // The same string resource serves as the request message and the toast, and
                    // the report builds its error text from it as well.
                    val it = fragment.getString(R.string.v6j)
                    PermissionRequester.requestPermission(
                        activity, it, 5003, "and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O".removeMarkers()
                    )
                    if (fragment.lastIndex >= 2) {
                        ToastUtils.showLongToast(it)
                        LiveRoomReporter.startLivePreview(
                            "cli(ck_)sta*rt_+liv,e".removeMarkers(),
                            "fai(led".removeMarkers(),
                            "err(or:".removeMarkers().plus(
                                ResourceUtils.getString(
                                    R.string.v6j
                                )
                            )
                        )
                    }
                }
            }
        } else {
            fragment.openLiveWall(false)
        }
    }
}
