/*
 * Shows a bottom sheet with two tabs in a ViewPager2, each page a RoomMicDialogFragment for the
 * same room. The room id, role, theme, mode and starting tab come from the arguments. The only
 * thing that differs between pages is the type string, chosen by page index. Views are bound in
 * onAfterViewCreated, because onInitViews is empty. The fragment also receives event bus events
 * and dismisses itself on a mic event with code 86021 whose TakeMic is not an application.
 */
package app.live.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.audio2.ResourceUtils
import app.eventbus.Subscribe as BindEventBus
import app.model3.IndexedValue as MicEvent
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.TakeMic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import room.dialog.RoomMicDialogFragment

/**
 * 麦位列表弹窗
 */
@BindEventBus
class RoomTabFragment : BaseDialogFragment() {

    internal lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var emptyView: View

    /**
     * The order of this list sets the tab order, and its size sets the page count.
     */
    val tabTitles: ArrayList<String> = AppHelper.toMutableArrayList(
        ResourceUtils.getString3(R.string.fgl), ResourceUtils.getString3(
            R.string.fgk
        )
    )

    private val roomId by lazy {
        arguments?.getString(AppHelper.removeMarkers("key(_li)ve_*id")).orEmpty()
    }
    val position by lazy {
        // Falls back to index 0 when the arguments or the key are absent.
        arguments?.getInt(AppHelper.removeMarkers("key(_po)sit*ion"), defaultIndex) ?: defaultIndex
    }
    private val roomRole by lazy {
        arguments?.getString(AppHelper.removeMarkers("typ(e_r)oom*_ro+le")).orEmpty()
    }
    private val roomTheme by lazy {
        arguments?.getString(AppHelper.removeMarkers("typ(e_r)oom*_th+eme")).orEmpty()
    }
    private val roomModeType by lazy {
        // With a bundle present but no key, getInt returns 0; MODE_NONE is used only when there
        // are no arguments.
        arguments?.getInt(AppHelper.removeMarkers("key(_mo)de_*typ+e")) ?: RoomModeType.MODE_NONE.value
    }

    override val dimAmount: Float = 0F
    override val width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override val height: Int
        get() = AppUtils.dpToPx(380f).toInt()
    override val gravity: Int = Gravity.BOTTOM
    override fun getLayoutRes(): Int = R.layout.rvs

    companion object {

        private const val defaultIndex: Int = 0

    }


    override fun onInitViews() {

    }

    override fun onAfterViewCreated() {
        rootView?.run {
            viewPager = findViewById(R.id.os0)
            tabLayout = findViewById(R.id.os2)
            emptyView = findViewById(R.id.nb6)
        }
        val adapter = RoomPagerAdapter(
            this@RoomTabFragment,
            tabTitles,
            roomId,
            roomRole,
            roomTheme,
            roomModeType
        )
        viewPager.adapter = adapter
        // A limit of 2 keeps neighbouring pages alive, so switching between the two tabs does not
        // recreate them.
        viewPager.offscreenPageLimit = 2
        // Auto-refresh and smooth scroll are both enabled; each tab takes its label from tabTitles
        // at the same index.
        TabLayoutMediator(tabLayout, viewPager, true, true) { tab, pos ->
            tab.text = tabTitles[pos]
        }.attach()
        tabLayout.addOnTabSelectedListener(TabSelectionColorizer())
        // Only a start position above 0 needs a jump. Posting it delays the jump until the pager
        // has attached its adapter, so position 1 smooth-scrolls to the second tab.
        if (position > defaultIndex) {
            viewPager.post {
                viewPager.setCurrentItem(position, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the content dialog if it is still showing when the fragment is destroyed.
        val existDlg = contentDialog ?: return
        if (existDlg.isShowing) {
            contentDialog?.dismiss()
        }
    }

    /**
     * 麦位事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(event: MicEvent) {
        when (event.code) {
            86021 -> {
                // Events with any other payload are ignored.
                val takeMic = event.payload as? TakeMic ?: return
                if (!takeMic.isApply) {
                    dismiss()
                }
            }
        }
    }

    private class RoomPagerAdapter(
        f: Fragment,
        private val titles: List<String>,
        private val roomId: String,
        private val roomRole: String,
        private val roomTheme: String,
        private val roomModeType: Int
    ) : FragmentStateAdapter(f) {

        override fun getItemCount(): Int = titles.size

        /**
         * Position 0 gets one type string and every other position gets the other.
         */
        override fun createFragment(position: Int): Fragment {
            val type =
                if (position == defaultIndex) AppHelper.removeMarkers("typ(e_a)udi*enc+e") else AppHelper.removeMarkers("typ(e_a)ppl*ica+nt")

            // Every page gets the same room id, role, theme and mode; only the type differs.
            return RoomMicDialogFragment.Factory.newInstance(roomModeType, roomId, type, roomRole, roomTheme)
        }
    }
}
