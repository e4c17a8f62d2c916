/*
 * One object implements seven callback interfaces for different owners. Each callback casts owner
 * to the type it needs, so an instance must be registered only for callbacks that match its owner,
 * or the cast throws ClassCastException. kind decides between owners only in onItemClick (0 versus
 * any other) and onConfigureTab (3 versus any other). Every other callback ignores kind.
 */
package app.format

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.EventRecord
import app.audio2.ResourceUtils
import app.bag.CouponTabFragment
import app.call3.TextStyles
import app.live.model.FunctionEntranceInfo
import app.live.tabs.PrivateCallFragment as PrivateRoomListFragment
import app.live.ui.RoomTabFragment
import app.live3.LiveRoomController
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.tracking.EventTracker as EventLogger
import app.obvoro.GameCenterDialog
import app.text.AppHelper
import colorspace.ColorTransfers
import colorspace.TransferParameters
import colorspace.TransferFunction
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.entity.LocalMedia
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import app.list.BaseAdapter
import photowall.PhotoWallFragment
import query.MediaQueryListener
import app.collections.CollectionUtils as ListUtils
import java.lang.reflect.Constructor

/**
 * Shared callback object; [kind] selects which owner-specific behaviour runs where one interface serves several owners.
 */
class SwitchingCallbacks(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : BaseAdapter.OnItemClickListener, TransferFunction, ObjectConstructor<Any>, TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener, BaseAdapter.OnLoadMoreListener, MediaQueryListener {
    /**
     * Media query result for PicturePreviewActivity; nothing runs if the activity is finishing,
     * and otherwise isAppInDb is always stored in VW. When isAppInDb is false, nothing more
     * happens.
     */
    override fun onComplete(
        data: MutableList<LocalMedia>,
        isAppInDb: Boolean,
    ) {
        val activity = owner as PicturePreviewActivity
        if (!activity.isFinishing) {
            activity.VW = isAppInDb
            if (isAppInDb) {
                if (data.size > 0) {
                    val adapter = activity.aZ4
                    if (adapter != null) {
                        val list = adapter.iZ ?: arrayListOf()
                        list.addAll(data)
                        adapter.notifyDataSetChanged()
                        // Returning here skips b8f, so b8f runs only when isAppInDb is true and
                        // either data is empty or aZ4 is null.
                        return
                    }
                }
                activity.b8f()
            }
        }
    }

    /**
     * Treats owner as a no-argument reflective Constructor; any exception thrown by newInstance
     * propagates to the caller.
     */
    override fun construct(): Any = (owner as Constructor<*>).newInstance()

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (kind) {
            // Profile feed: a tap highlights the item and moves the media pager to it.
            0 -> {
                val activity = owner as UserProfileActivity
                val contentItem = ListUtils.getOrNull(position, activity.feedAdapter().data) as ContentData?
                if (contentItem != null) {
                    val attachment = contentItem.attachment
                    // Only items whose first attachment is non-null react; items with a null or
                    // empty attachment list are ignored.
                    if (attachment != null && attachment.isNotEmpty() && attachment[0] != null) {
                        val feedAdapter = activity.feedAdapter()
                        feedAdapter.highlightPosition = position
                        feedAdapter.notifyDataSetChanged()
                        // The feed position is reused as a pager index, so it is checked against
                        // the media adapter's size first; false moves the pager without a smooth
                        // scroll.
                        if (position < activity.mediaAdapter().data.size) {
                            activity.mediaPager.setCurrentItem(position, false)
                        }
                    }
                }
            }

            else -> {
                // Game centre entries; a tap opens the entry's deeplink.
                val dialog = owner as GameCenterDialog
                val entrance = ListUtils.getOrNull(position, adapter.data) as? FunctionEntranceInfo
                if (entrance != null) {
                    // From live or while floating, the deeplink opens in a web dialog; otherwise
                    // it opens through LiveRoomController.openPrivateChat. In both paths a null
                    // deeplink is replaced by the decoded fallback.
                    if (dialog.fromValue == "from_live" || dialog.isFloating) {
                        ResourceHelper.requireService(WebDialogHost::class.java)
                            .showWebDialog(dialog.requireActivity(), entrance.deeplink ?: AppHelper.decode(""))
                    } else {
                        ResourceHelper
                            .requireService(LiveRoomController::class.java)
                            .openPrivateChat(dialog.requireActivity(), entrance.deeplink ?: AppHelper.decode(""), true)
                    }
                }
            }
        }
    }

    /**
     * Pull-to-refresh on PhotoWallFragment logs the fragment's sourceType name before calling
     * loadPhotos(true).
     */
    override fun onRefresh() {
        val fragment = owner as PhotoWallFragment
        val record = EventRecord(AppHelper.decode("pic(_wa)ll_*pul+l_f,res-h"))
        record.put(AppHelper.decode("fro(m"), fragment.sourceType.name)
        EventLogger.log(record, false, 3)
        fragment.loadPhotos(true)
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        when (kind) {
            // Coupon tabs: a position with no title entry leaves the tab untouched. The custom
            // view is inflated only while the fragment has an activity.
            3 -> {
                val fragment = owner as CouponTabFragment
                val titleRes = ListUtils.getOrNull(position, CouponTabFragment.tabTitles) as Int?
                if (titleRes != null) {
                    val title = ResourceUtils.getString(titleRes)
                    val customView =
                        fragment.activity
                            ?.layoutInflater
                            ?.inflate(R.layout.scw, null)
                    if (customView != null) {
                        (customView.findViewById<TextView>(R.id.go8))?.text = title
                        tab.customView = customView
                    }
                }
            }

            else -> {
                // tabTitles is indexed directly here, so position must lie within it or the lookup
                // throws.
                val fragment = owner as RoomTabFragment
                val title = fragment.tabTitles[position] as String
                val view =
                    LayoutInflaterHolder
                        .from(fragment.requireContext())
                        .inflate(R.layout.sci, null)
                val textView =
                    view.findViewById<TextView>(R.id.g7y).apply {
                        text = title
                    }
                // The tab whose position equals fragment.position gets the selected style with
                // colour ca9, and every other tab gets the unselected style with cjd. This is
                // applied only when the tab is configured.
                if (position == fragment.position) {
                    TextStyles.applyTextStyle(textView, true, R.color.ca9, null)
                } else {
                    TextStyles.applyTextStyle(textView, false, R.color.cjd, null)
                }

                tab.customView = view
            }
        }
    }

    override fun onLoadMoreRequested() {
        val fragment = owner as PrivateRoomListFragment
        // The flag is set before loadRooms(false) is called.
        fragment.isLoadingMore = true
        fragment.loadRooms(false)
    }

    /**
     * Transfer function that evaluates ColorTransfers.decode with owner as its TransferParameters.
     */
    override fun apply2(x: Double): Double = ColorTransfers.decode(owner as TransferParameters, x)
}
