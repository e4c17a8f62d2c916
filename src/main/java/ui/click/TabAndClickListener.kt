/*
 * Several unrelated UI callbacks share this class, and each one reads target under a different
 * cast. An instance must therefore be registered only for callbacks whose expected type matches
 * target, or the first call throws ClassCastException. Only onConfigureTab reads kind: 0 builds
 * icon-and-title tabs for a bag tab fragment, and any other value builds plain title tabs for a
 * room profile dialog. The class holds no state of its own besides these two values; everything it
 * changes lives in target or in services it looks up.
 */
package ui.click

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recycler.BaseAdapter as ItemAdapter
import anchor.AudienceInfo2
import app.chatroom.ui.SettleFragment
import app.collections.ListJoiner
import app.call3.FollowType as FeedbackListener
import app.call3.TextStyles
import app.state2.LogTask as PayloadFilter
import app.state2.TrackedEvent
import analytics.DeviceUtils
import app.lorderio.RoomProfileDialog
import app.game.ui.tabs.BagTabsFragment
import meltarex.JsonObjectWrapper
import app.live3.LiveRoomController
import photowall.UserListFragment
import jobs.AlarmNotifyRequest
import app.upload3.StatusViews
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.SearchFragment
import app.locator.Services as ConnectionRegistry
import app.dispatch.CallbackDispatcher as ActionReply
import app.text.AppHelper
import app.audio2.ToastUtils
import app.storage.AppUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.DateTimePicker
import com.alnera.video.vibe.lib_commons.thirdlib.timepicker.number_picker.NumberPicker

/**
 * Shared implementation of several listeners; [kind] selects the tab layout built in [onConfigureTab].
 */
@Suppress("unused")
class TabAndClickListener(@JvmField val target: Any, @JvmField val kind: Int) : TabLayoutMediator.TabConfigurationStrategy,
    ItemAdapter.OnItemClickListener, ItemAdapter.OnItemChildClickListener,
    SwipeRefreshLayout.OnRefreshListener, NumberPicker.OnScrollFinishListener {

    /**
     * Parses url as JSON into a tracked event and returns that event's bundle as text, or null
     * when the event is no longer eligible. The !! throws if no event can be built from the
     * payload.
     */
    fun removeUpload(url: String): String? {
        val reply = target as ActionReply
        val action = TrackedEvent.fromPayload(JsonObjectWrapper.parse(url, true))
        val result = reply.target as AlarmNotifyRequest

        val context = result.config.context

        // applyConsent runs before isEligible, with the same data manager, so eligibility is
        // judged after consent has been applied.
        action!!.applyConsent(context, result.dataManager)

        // A payload that is no longer allowed is dropped.
        if (!action.isEligible(result.dataManager)) {
            // Removing the payload here means returning null; the caller gets no text for it.
            PayloadFilter.LOG.debug(AppHelper.removeMarkers("Rem(ovi)ng *pay+loa,d t-hat. is/ no0 lo1nge2r a3llo4wed"))
            return null
        }
        return action.toBundle().toString()
    }

    /**
     * selectedValue is set from the value picker first, so the range refresh, the display refresh
     * and the change notice all run after the new value is in place.
     */
    override fun onScrollFinish() {
        val picker = target as DateTimePicker
        picker.selectedValue = picker.valuePicker.value
        picker.updatePickerRange()
        picker.updateDisplayedValues()
        picker.notifyValueChanged()
    }

    override fun onItemClick(adapter: ItemAdapter<*, *>, view: View, position: Int) {
        val fragment = target as SearchFragment
        // Indexing adapter.data throws if position is outside the list. Items that are not
        // UserInfo are ignored.
        val item = adapter.data[position]
        if (item is UserInfo) {
            val item2 = item as UserInfo?
            DeviceUtils.startRequest(fragment, item2!!.uid ?: AppHelper.removeMarkers(""), FeedbackListener.Query)
        }
    }

    override fun onRefresh() {
        val fragment = target as UserListFragment
        // Resetting pageIndex to 0 before loadUsers(true) makes the reload start from the first
        // page instead of the next one.
        fragment.pageIndex = 0
        fragment.loadUsers(true)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            0 -> {
                val tabsFragment = target as BagTabsFragment
                val tabElem = tabsFragment.tabItems.get(position)
                val tabItem = tabElem
                val view = LayoutInflaterHolder.ofContext(tabsFragment).inflate(R.layout.s4j, null)
                val iconView = view.findViewById<ImageView>(R.id.nmo)
                iconView.setImageResource(tabItem.tabIconId)
                val titleView = view.findViewById<TextView>(R.id.g0z)
                titleView.text = StatusViews.getString(tabItem.tabStrId)
                // Only the first tab is styled with true and one colour, and every other tab with
                // false and another colour, so the first tab starts out set apart.
                if (position == 0) {
                    TextStyles.applyTextStyle(titleView, true, R.color.cix, null)
                } else {
                    TextStyles.applyTextStyle(titleView, false, R.color.cjd, null)
                }
                tab.setCustomView(view)
                val tabStrip = tab.view
                // Six dp of bottom padding goes on the tab's own view, converted by dpToPx and
                // truncated to whole pixels by toInt.
                val bottomPadding = AppUtils.dpToPx(6).toInt()
                tabStrip.setPaddingRelative(0, 0, 0, bottomPadding)
            }

            else -> {
                val rooms = target as RoomProfileDialog
                val roomElem = rooms.tabTitles
                // When tabTitles is null, or getOrNull returns null for this position, the title
                // falls back to a processed empty literal instead of throwing.
                val title = roomElem?.let {
                    ListJoiner.getOrNull(
                        position,
                        it
                    ) as String?
                } ?: AppHelper.removeMarkers("")
                val view =
                    LayoutInflaterHolder.ofContext(rooms.requireContext()).inflate(R.layout.sci, null)
                view.findViewById<TextView>(R.id.g7y).text = title
                tab.setCustomView(view)
            }
        }
    }

    override fun onItemChildClick(adapter: ItemAdapter<*, *>, view: View, position: Int) {
        val fragment = target as SettleFragment
        var userBase: AudienceInfo2? = null
        var fm: FragmentActivity? = null
        // Only two child ids are handled: one opens a call dialog and the avatar opens a profile
        // sheet. Taps on any other child do nothing.
        if (view.id == R.id.gh0) {
            val item = ListJoiner.getOrNull(position, adapter.data)
            // A child tap on an item that is not AudienceInfo2 does nothing.
            if (item is AudienceInfo2) {
                userBase = item as AudienceInfo2?
            }
            if (userBase != null) {
                // Anchors may not message each other.
                if (userBase.utype != "t_anchor" && userBase!!.utype != "c_anchor" && userBase.utype != "l_anchor") {
                    val liveRoomController = ConnectionRegistry.requireService(
                        LiveRoomController::class.java
                    ) as LiveRoomController
                    liveRoomController.showCallDialog(
                        fragment.requireActivity(),
                        userBase.uid.toString(),
                        AppHelper.removeMarkers("Liv(eCa)llE*nd"),
                        AppHelper.removeMarkers("Liv(eCa)llE*nd")
                    )
                } else {
                    ToastUtils.show(AppHelper.removeMarkers("Mes(sag)ing* be+twe,en -anc.hor/s i0sn\u20191t a2llo3wed"))
                }
            }
        } else if (view.id == R.id.ivAvatar) {
            val item = ListJoiner.getOrNull(position, adapter.data)
            // As in the other branch, the user id is passed as its string form and items that are
            // not AudienceInfo2 are skipped.
            var userBase2: AudienceInfo2? = if (item is AudienceInfo2) item else null
            if (userBase2 != null) {
                val MsgWithHeads1 = ConnectionRegistry.requireService(
                    LiveRoomController::class.java
                ) as LiveRoomController
                val context = fragment.hostActivity
                // The sheet is shown with the fragment's host activity as context, unless that is
                // null.
                LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(MsgWithHeads1, context ?: fm, userBase2.uid.toString(), FeedbackListener.LiveEndCall)
            }
        }
    }
}
