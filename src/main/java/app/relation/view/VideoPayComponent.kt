/*
 * Pay component for video calls. It builds a CallCoinPanel for the call's target user and channel
 * and stores it as payView. Panel page events and purchase results are forwarded through
 * emitEvent.
 */
package app.relation.view

import app.audio2.AppLogger
import app.avatar2.CallCoinPanel
import app.config8.PageRecord
import app.text.AppHelper

class VideoPayComponent : CallPayFragment2() {

    val logTag = AppHelper.removeMarkers("Vid(eoC)all*Pay+Com,pon-ent")

    /**
     * Always throws NullPointerException, so any call to getLayoutId on this class fails.
     */
    override fun getLayoutId(): Int {
        throw NullPointerException()
    }

    override fun createPayView(): CallCoinPanel {
        AppLogger.info(logTag, AppHelper.removeMarkers("ini(tPa)yUI* "))
        // data and container must be non-null when this runs; the non-null assertions throw
        // NullPointerException otherwise.
        return CallCoinPanel(data!!.targetUid, container!!, PageRecord.VIDEO, data!!.channelId) {
            emitEvent(
                AppHelper.removeMarkers("vid(eo"),
                AppHelper.removeMarkers("pay(Pag)e"), it
            )
        }.apply {
            // payView is assigned inside apply, before the panel is returned to the caller.
            this@VideoPayComponent.payView = this
            // Each purchase status from the panel is forwarded as a user event.
            onPurchased = { status ->
                emitEvent(
                    AppHelper.removeMarkers("use(r"),
                    AppHelper.removeMarkers("pay(Pro)duc*tLi+st"), status
                )
            }
        }
    }
}
