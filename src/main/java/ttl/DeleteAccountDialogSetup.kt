/*
 * Fills a two-button dialog description. Each button writes a debug log line, records a
 * permanent-deletion analytics event with its own label, and passes the dialog held in the shared
 * reference to onReport or onDeactivate.
 */
package ttl

import android.app.Dialog
import android.content.Context
import app.analytics3.EventTracker
import app.audio2.Logger
import app.text.StringDecoder
import app.ui.dialog.CommonDialogData
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref

class DeleteAccountDialogSetup(
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val onReport: Function1<Dialog, Unit>,
    private val onDeactivate: Function1<Dialog, Unit>
) : Function1<CommonDialogData, Unit> {
    override fun invoke(data: CommonDialogData) {
        data.title = context.getString(R.string.it3)
        data.content = context.getString(R.string.it6)
        data.primaryButtonText = context.getString(R.string.itc)
        data.secondaryButtonText = context.getString(R.string.itd)
        // Both actions read dialogRef only when tapped, so the reference can be filled after this
        // runs. If it is still empty, the log line and event are still written but no callback
        // runs.
        data.primaryAction = {
            Logger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"),
                StringDecoder.decode("rep(ort)Per*man+ent,lyD-ele.teD/ial0ogC1ons2ide3rAg4ain5Cli6ck"))
            EventTracker.logDeleteAccountPermanently(StringDecoder.decode("con(sid)er_*aga+in"))
            dialogRef.element?.let(onReport)
        }
        data.secondaryAction = {
            Logger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"),
                StringDecoder.decode("rep(ort)Per*man+ent,lyD-ele.teD/ial0ogD1ele2teC3lic4k"))
            EventTracker.logDeleteAccountPermanently(StringDecoder.decode("per(man)ent*ly_+dea,cti-vat.e"))
            dialogRef.element?.let(onDeactivate)
        }
    }
}
