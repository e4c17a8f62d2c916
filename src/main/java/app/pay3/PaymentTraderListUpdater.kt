/*
 * Receives a trader-list result for a PaymentDialog, appends the returned traders to its adapter
 * and logs display events. It then sets the empty-view text and shows the pay-method layout only
 * when the adapter ends up with no traders. Results are appended, never replacing rows already
 * held.
 */
package app.pay3

import android.widget.LinearLayout
import android.widget.TextView
import app.analytics3.Analytics.EventTracker
import app.storage.AppUtils
import app.text.AppHelper
import app.upload3.StatusViews
import com.alnera.video.vibe.lib_commons.model.TraderModel

class PaymentTraderListUpdater(private val host: PaymentDialog) : (Boolean, TraderModel?) -> Unit {
    override fun invoke(success: Boolean, model: TraderModel?) {
        if (success && model != null) {
            val adapter = host.traderAdapter
            if (adapter != null) {
                adapter.traders.addAll(model.list)
                adapter.notifyDataSetChanged()
            }

            // The display event is logged only if the adapter holds at least one trader after the
            // append.
            val adapterTraders = host.traderAdapter?.traders
            if (adapterTraders != null && adapterTraders.isNotEmpty()) {
                EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("sho(w"))

                val currentAdapter = host.traderAdapter
                if (currentAdapter != null) {
                    val list = currentAdapter.traders
                    if (list != null && list.isNotEmpty()) {
                        // The chat-button event fires at most once, for the first trader with
                        // showIm set; the loop stops there.
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().showIm) {
                                EventTracker.logResellerPageChatButton(AppHelper.removeMarkers("sho(w"))
                                break
                            }
                        }
                    }
                }
            }
        }

        // A failure always sets one message, even when earlier traders remain in the adapter; a
        // success with an empty list sets the other.
        if (!success) {
            val emptyView: TextView? = host.emptyView
            emptyView!!.setText(StatusViews.getStringRes(com.alnera.video.vibe.R.string.v0f))
        } else {
            val adapterTraders = host.traderAdapter?.traders
            if (adapterTraders == null || adapterTraders.isEmpty()) {
                val emptyView: TextView? = host.emptyView
                emptyView!!.setText(StatusViews.getStringRes(com.alnera.video.vibe.R.string.v_8))
            }
        }

        val payMethodLayout: LinearLayout? = host.payMethodLayout
        val traders = host.traderAdapter?.traders
        // With 0 traders, or no adapter, the pay-method layout becomes visible; with 3 traders it
        // is hidden.
        AppUtils.setVisible(payMethodLayout, traders == null || traders.isEmpty())
    }
}
