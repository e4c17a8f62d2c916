/*
 * Shows a centered, wrap-sized dialog that lists up to three bean-to-gem amounts from its Params
 * argument, with thin dividers between them. onInitViews logs a show event, stores a flag, builds
 * the rows and wires up the confirm button. The confirmed field links the click handler to the
 * dismiss listener, so a close without confirming is logged apart from a confirm.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.delegate.ArgumentDelegate
import loader.ResourceLoader
import app.storage.AppUtils
import app.storage.KvStore
import app.text.removeMarkers
import app.ui.util.RunBoth
import app.ui6.BaseDialogFragment
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.images.wrapper.ViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.TransferBeansToGemsItemView
import kotlinx.parcelize.Parcelize

class TransferBeansToGemsDialog : BaseDialogFragment() {

    companion object {}

    @Parcelize
    data class TransferItem(
        val beans: Long,
        val gems: Long,
    ) : Parcelable

    @Parcelize
    data class Params(
        val items: List<TransferItem>,
    ) : Parcelable

    override val width: Int = WindowManager.LayoutParams.WRAP_CONTENT

    override val height: Int = WindowManager.LayoutParams.WRAP_CONTENT

    override val gravity: Int = Gravity.CENTER

    override fun getLayoutRes(): Int = R.layout.dcp

    private var container: LinearLayout? = null

    private var confirmButton: View? = null

    /**
     * Set only by the confirm click and read by the dismiss listener to tell a confirmed close
     * from a plain one.
     */
    private var confirmed = false

    /**
     * Read from the fragment arguments; when it is null, onInitViews returns early and the dialog
     * gets no rows and no click handling.
     */
    var params by ArgumentDelegate(Params::class.java, null)

    override fun onInitViews() {
        EventTracker.logExchangePromotionPopupAnchor(
            "sho(w".removeMarkers(),
            "".removeMarkers(),
        )

        // The show event is logged before these checks, so it is reported even when the view,
        // context or params is missing.
        val rootView = view ?: return
        val context = context ?: return
        val params = params ?: return

        // Written only once params exists, and again on every display, not only the first.
        KvStore.putBoolean("key(_sh)ow_*bea+ns_,tra-nsf.er_/gem0s_g1uid2e".removeMarkers(), true)

        container = rootView.findViewById(R.id.o6v)
        confirmButton = rootView.findViewById(R.id.tvConfirm)

        container?.also {
            it.removeAllViews()

            // Only the first three items get rows; any further items are ignored.
            params.items.take(3)
                .forEachIndexed { index, item ->
                    val itemView = TransferBeansToGemsItemView(context, null, 0).apply {
                        beansText.text = item.beans.toString()
                        gemsText.text = item.gems.toString()
                    }

                    it.addView(
                        itemView,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ),
                    )

                    // A divider follows every shown row except the last: with five items minOf
                    // gives 3, so dividers follow indices 0 and 1 but not 2, and a single item
                    // gets none.
                    if (index != minOf(params.items.size, 3) - 1) {
                        val divider = ViewWrapper(context).apply {
                            setBackgroundColor(context.getColor(R.color.cwu))
                        }
                        it.addView(
                            divider,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                AppUtils.dpToPx(.6f).toInt(),
                            ),
                        )
                    }
                }
        }

        confirmButton?.also {
            ClickListeners.onClick(it) {
                // Set before dismiss so the dismiss listener sees it and skips the close event.
                confirmed = true

                EventTracker.logExchangePromotionPopupAnchor(
                    "cli(ck".removeMarkers(),
                    "yes".removeMarkers(),
                )
                RalraTia.service(ResourceLoader::class.java)?.loadResource(1, context)
                dismiss()
            }
        }

        // Keep the previous dismiss callback and additionally report a close without confirmation
        onDismissListener = RunBoth(onDismissListener) {
            if (!confirmed) {
                EventTracker.logExchangePromotionPopupAnchor(
                    "cli(ck".removeMarkers(),
                    "clo(se".removeMarkers(),
                )
            }
        }
    }
}
