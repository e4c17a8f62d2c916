/*
 * Shows a chat list screen whose body is a child fragment supplied by the chat screen router for a
 * live-dialog screen keyed by the room type argument. onCreateView inflates the layout, then
 * onViewCreated sets up the header views and swaps the routed screen into the child container. The
 * export entry opens a dialog with three options and a cancel view. Interviewee logins do not see
 * the export or do-not-disturb views, and they get a freshly created screen instead of the route
 * the router resolves for everyone else.
 */
package app.chat.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.locator.ResourceHelper
import app.coroutine.intrinsics.CommonUtils as LoginHelper
import app.storage.setVisible
import app.text.StringDecoder as RemovedProcessorOptimization
import app.ui11.NavigationClickListener
import chat.navigation.ChatScreenRouter
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.HourRankClickDispatcher as DialogActionClickListener
import com.alnera.video.vibe.internal.dialog.DialogClickListener as DialogContextClickListener
import com.alnera.video.vibe.internal.dialog.HourRankDialogClick as DialogOptionClickListener
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType

class ChatListFragment : Fragment() {

    /** Router used to obtain or create [ChatScreenType.LiveDialog] screens. */
    private val router = ResourceHelper.requireService(ChatScreenRouter::class.java)

    /** Room type passed in the fragment arguments, or -1 when absent. */
    fun getRoomType(): Int {
        // Both the getInt default and the elvis on null arguments give -1, so callers get -1
        // whether the key or the whole bundle is missing.
        return arguments?.getInt(RemovedProcessorOptimization.removeMarkers("roo(m_t)ype"), -1) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d_0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(ButtonTypeClickListener(0))
        val tvExport = view.findViewById<View>(R.id.nz0)
        tvExport?.apply {
            // The export entry is gone for interviewee logins and visible for all others.
            setVisible(!LoginHelper.isInterviewee())
            ClickListeners.setClickListener(
                tvExport
            ) {
                val context = requireContext()
                // One callback instance is shared by all three option listeners, so every option
                // reports back to this same fragment.
                val callback = ChatGroupDialogListener(this@ChatListFragment)
                val dialogView = LayoutInflaterHolder.from(context)
                    .inflate(R.layout.d_9, null, false)
                val firstOption = dialogView.findViewById<TextView>(R.id.g4n)
                val secondOption = dialogView.findViewById<TextView>(R.id.gk8)
                val thirdOption = dialogView.findViewById<TextView>(R.id.g_w)
                val cancelView = dialogView.findViewById<TextView>(R.id.tvCancel)
                // The dialog is built before the listeners are attached because each option
                // listener and the cancel listener are handed this dialog instance.
                val dialog = DialogFactory.create(context, dialogView, true, 24)
                firstOption.setOnClickListener(DialogOptionClickListener(0, callback, dialog))
                thirdOption.setOnClickListener(DialogContextClickListener(dialog, 0, context, callback))
                secondOption.setOnClickListener(DialogActionClickListener(0, callback, dialog))
                cancelView.setOnClickListener(NavigationClickListener(dialog, 3))
                dialog.show()
            }
        }

        val sbNotDisturb = view.findViewById<View>(R.id.nb6)
        sbNotDisturb?.apply {
            setVisible(!LoginHelper.isInterviewee())
        }
        val transaction = childFragmentManager.beginTransaction()
        // isInterviewee is queried again here rather than reused, so all three checks in this
        // method read the login state separately.
        val screen = if (LoginHelper.isInterviewee()) {
            router.createScreen(ChatScreenType.LiveDialog(getRoomType()))
        } else {
            router.getRouteFor(ChatScreenType.LiveDialog(getRoomType()))
        }
        // replace removes any fragment already in the container, so running onViewCreated again
        // swaps the screen instead of stacking a second one; the tag lets it be found later by tag
        // lookup.
        transaction.replace(R.id.nts, screen, RemovedProcessorOptimization.removeMarkers("cha(t_l)ist"))
        // commit schedules the transaction, so the child screen is attached after this method
        // returns, not immediately.
        transaction.commit()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
