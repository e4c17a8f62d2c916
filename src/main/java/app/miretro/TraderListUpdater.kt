/*
 * Applies a trader list query result to the cashier activity. On success with a model, it appends
 * the traders to the list adapter and shows the discount in the secondary text. It also logs show
 * events when the list is non-empty and the agreement text is visible. Next it sets the
 * empty-state text: one string on failure, another when a successful call left the list empty.
 * Last, the switch layout's visibility follows whether the list is empty, and a missing adapter
 * counts as empty.
 */
package app.miretro

import android.view.View
import app.audio2.ResourceUtils
import app.analytics3.Analytics
import app.login2.PayPageActivity as CashierActivity
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.TraderListAdapter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TraderInfo
import com.alnera.video.vibe.lib_commons.model.TraderModel

class TraderListUpdater(private val owner: CashierActivity) : (Boolean, TraderModel?) -> Unit {
    override fun invoke(p1: Boolean, p2: TraderModel?) {
        if (p1 && p2 != null) {
            val adapter: TraderListAdapter? = owner.traderAdapter
            if (adapter != null) {
                val newTraders: Collection<TraderInfo> = p2.list
                // Traders are appended, not replaced, so repeated successful calls accumulate
                // entries.
                adapter.traders.addAll(newTraders)
                adapter.notifyDataSetChanged()
            }
            if (p2.discount.length > 0) {
                // The discount is shown only while cashierTabText is visible; otherwise it is
                // dropped.
                if (owner.cashierTabText!!.visibility == View.VISIBLE) {
                    owner.secondaryText!!.setVisibility(View.VISIBLE)
                    owner.secondaryText!!.setText(p2.discount)
                }
            }
            val traderAdapter: TraderListAdapter? = owner.traderAdapter
            val currentTraders: MutableList<TraderInfo>?
            if (traderAdapter != null) {
                currentTraders = traderAdapter.traders
            } else {
                currentTraders = null
            }
            // Show events need a non-empty adapter list and a visible agreementText; throws if
            // agreementText is null at this point.
            if (currentTraders != null && currentTraders.isEmpty().not()) {
                if (owner.agreementText!!.visibility == View.VISIBLE) {
                    Analytics.EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("sho(w"))
                    val shownAdapter: TraderListAdapter? = owner.traderAdapter
                    val traders: MutableList<TraderInfo>?
                    if (shownAdapter != null) {
                        traders = shownAdapter.traders
                    } else {
                        traders = null
                    }
                    if (traders != null && traders.isEmpty().not()) {
                        // Logged only when at least one trader offers chat
                        var hasChatTrader = false
                        // Stops at the first trader with showIm set: for flags false, true, false,
                        // the event is logged once after two checks.
                        val iterator: Iterator<TraderInfo> = traders.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().showIm) {
                                hasChatTrader = true
                                break
                            }
                        }
                        if (hasChatTrader) {
                            Analytics.EventTracker.logResellerPageChatButton(AppHelper.removeMarkers("sho(w"))
                        }
                    }
                }
            }
        }
        // On failure the empty text is set even when traders from earlier calls remain in the
        // adapter.
        if (p1.not()) {
            owner.emptyText!!.setText(ResourceUtils.getString3(R.string.v0f))
        } else {
            val traderAdapter: TraderListAdapter? = owner.traderAdapter
            val currentTraders: MutableList<TraderInfo>?
            if (traderAdapter != null) {
                currentTraders = traderAdapter.traders
            } else {
                currentTraders = null
            }
            // On success a missing adapter counts as empty, so the no-results string is shown.
            if (currentTraders == null || currentTraders.isEmpty()) {
                owner.emptyText!!.setText(ResourceUtils.getString3(R.string.v_8))
            }
        }
        val switchLayout: View? = owner.switchLayout
        val listAdapter: TraderListAdapter? = owner.traderAdapter
        val allTraders: MutableList<TraderInfo>?
        if (listAdapter != null) {
            allTraders = listAdapter.traders
        } else {
            allTraders = null
        }
        val tradersEmpty: Boolean
        // With a null adapter, tradersEmpty is true.
        if (allTraders != null) {
            tradersEmpty = allTraders.isEmpty()
        } else {
            tradersEmpty = true
        }
        // For three traders, tradersEmpty is false; that flag is what setVisible receives for the
        // switch layout.
        AppUtils.setVisible(switchLayout, tradersEmpty)
    }
}
