/*
 * Shows a bottom sheet listing traders and a reload area. On view creation it fills the adapter
 * from traders when that list is non-empty, otherwise it calls fetchTraders, which requests trader
 * info for an id from the arguments and delivers the result to TraderListUpdater. Tapping the
 * content layout hides it and fetches again, and TraderListUpdater shows it again only when the
 * list stays empty. An underlined link opens a web page for trade feedback. Each adapter row can
 * raise a "go_live" event handled by GoLiveHandler.
 */
package app.pay3

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics.EventTracker
import app.audio2.ClickListeners
import app.game.ui.WebPayActivity
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.adapter.TraderListAdapter
import app.ui.util.ViewUtils
import app.upload3.SvgaItem as PayCacheManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alnera.video.vibe.lib_commons.model.TraderInfo

class TraderSheetFragment : BottomSheetDialogFragment() {
    /**
     * A list set here before the view is created is shown directly instead of being fetched.
     */
    var traders: List<TraderInfo>? = null
    var adapter: TraderListAdapter? = null
    var recyclerView: RecyclerView? = null
    var contentLayout: LinearLayout? = null
    var emptyView: TextView? = null
    var underlinedLink: TextView? = null

    companion object {
        /**
         * Logs the list-page event once for a non-empty list, then the chat-button event at most
         * once, for the first trader with showIm set; an empty list logs nothing.
         */
        fun trackShown(traders: List<TraderInfo>) {
            if (traders.isEmpty()) return

            EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("sho(w"))

            val iterator = traders.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().showIm) {
                    EventTracker.logResellerPageChatButton(AppHelper.removeMarkers("sho(w"))
                    break
                }
            }
        }
    }

    /**
     * Requests trader info for the id stored in the fragment arguments and passes the outcome to a
     * new TraderListUpdater bound to this fragment.
     */
    fun fetchTraders() {
        val args: Bundle? = arguments
        var dialogId: String? = null
        if (args != null) {
            dialogId = args.getString(AppHelper.removeMarkers("arg(_di)amo*nd"))
        }
        // A missing argument is replaced by a value from AppHelper.removeMarkers, so the request
        // never receives a null id.
        if (dialogId == null) {
            dialogId = AppHelper.removeMarkers("")
        }

        // Without an attached activity the method returns before any request is made.
        val hostActivity: FragmentActivity = activity ?: return

        PayCacheManager.requestTraderInfo(hostActivity, true, dialogId, TraderListUpdater(this))
    }

    // Hides the layout and reloads the list; the view is not clickable again until the delay has passed.
    class ReloadClickListener(val view: View, val fragment: TraderSheetFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.setClickable(false)
            // The layout stays hidden until TraderListUpdater finds the list empty and shows it
            // again.
            AppUtils.setVisible(fragment.contentLayout, false)
            fragment.fetchTraders()

            view.postDelayed(EnableClickRunnable(view), 600L)
        }

        class EnableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.setClickable(true)
            }
        }
    }

    /**
     * Attaches a show listener to the bottom sheet dialog before it is returned.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.alnera.video.vibe.R.layout.rqu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(com.alnera.video.vibe.R.id.oxq)
        contentLayout = view.findViewById(com.alnera.video.vibe.R.id.o33)
        emptyView = view.findViewById(com.alnera.video.vibe.R.id.tvEmpty)
        underlinedLink = view.findViewById(com.alnera.video.vibe.R.id.g6f)

        val linkTv = underlinedLink!!
        val paint = linkTv.getPaint()
        // setFlags replaces every paint flag rather than adding one, which is why anti-aliasing is
        // enabled again on the next step.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)

        val linkBtn = underlinedLink!!
        linkBtn.getPaint().setAntiAlias(true)

        // A tap opens WebPayActivity on its trade-feedback route with false as the flag, then logs
        // a page event.
        ClickListeners.setClickListener(underlinedLink!!, object : (View) -> Unit {
            override fun invoke(v: View) {
                WebPayActivity.ExtrasLauncher.launch(
                    requireActivity(),
                    WebPayActivity.routeTradeFeedback,
                    false
                )
                EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("hel(p"))
            }
        })

        val context: Context? = getContext()
        if (context != null) {
            // The adapter exists only when a context is available; later steps use it through
            // null-safe calls.
            val adapter = TraderListAdapter(context, GoLiveHandler(this))
            this.adapter = adapter
            recyclerView!!.setAdapter(adapter)
        }

        val list = traders
        // Preset traders are appended to the adapter, the content layout is hidden and display
        // events are logged; otherwise a fetch is started.
        if (!list.isNullOrEmpty()) {
            adapter?.let {
                it.traders.addAll(list)
                it.notifyDataSetChanged()
            }
            ViewUtils.hide(contentLayout)
            trackShown(list)
        } else {
            fetchTraders()
        }

        val loadMoreView: LinearLayout = contentLayout!!
        // The content layout also serves as the reload control, handled by ReloadClickListener.
        loadMoreView.setOnClickListener(ReloadClickListener(loadMoreView, this))
    }

}
