package app.lorderio

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import app.audience.LiveUserListFragment
import app.storage.AppUtils
import app.ui6.BaseDialogFragment
import com.alnera.video.vibe.R

/**
 * The fans club rank of a live room: a bottom dialog whose page is the room's intimacy rank
 * ([LiveUserListFragment], kept as [tabOneData]), with a close button (DismissClickListener2) and a
 * rules button that shows the rank's rules text in RulesFragment (RulesOpenClickListener).
 *
 * Worked out from those two click listeners, the rules dialog's "FansClubRankRulesDialog" tag and
 * LiveUserListFragment, the intimacy rank page (header, list and the viewer's own row) that no
 * other screen hosts. The dialog's arguments, the live id and rank type that LiveUserListFragment
 * reads, are handed on to the page.
 */
class FanRankPagerFragment : BaseDialogFragment() {

    /** The rank page; the RoomMemberList it loaded carries the rules text. */
    lateinit var tabOneData: LiveUserListFragment

    override val height: Int
        get() = AppUtils.intDpToPx(480).toInt()

    override val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun getLayoutRes(): Int = R.layout.fan_rank_pager

    override fun onInitViews() {
        val root = rootView ?: return
        tabOneData = LiveUserListFragment().also { it.arguments = arguments }
        childFragmentManager.beginTransaction()
            .replace(R.id.fan_rank_page, tabOneData)
            .commitAllowingStateLoss()
        val close = root.findViewById<ImageView>(R.id.fan_rank_close)
        close.setOnClickListener(DismissClickListener2(close, this))
        val rules = root.findViewById<ImageView>(R.id.fan_rank_rules)
        rules.setOnClickListener(RulesOpenClickListener(rules, this))
    }
}
