/*
 * A 600 dp, bottom-anchored dialog that pages through room audience lists in a ViewPager2, with
 * one AudienceListFragment per tab. RoomTabDialogLauncher packs the room id, role, room type and
 * mode type into the arguments. onInitViews reads them back, builds the tab list and hands it to
 * RoomTabPagerAdapter. TabLayoutMediator titles each tab from that same list, so page positions
 * and tab titles stay index-aligned, and setTabFont switches bold and normal typefaces as the
 * selection changes.
 */
package app.obvoro

import android.text.SpannableString
import android.text.Spanned
import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.audience.AudienceListFragment
import app.core2.CoreApplication
import app.live.model.ListMode as AudienceTab
import app.storage.dpToPxRounded
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import typeface.CustomTypefaceSpan
import typeface.TypefaceCache

class RoomTabDialogFragment : BaseDialogFragment() {

    companion object {

        //设置字体样式
        fun setTabFont(tab: TabLayout.Tab?, isBold: Boolean) {
            if (tab == null) {
                return
            }
            // toString drops any earlier span, so each call starts from plain trimmed text and
            // applies exactly one typeface span across the whole length.
            val tabContent = SpannableString(tab.text.toString().trim())
            if (isBold) {
                // Throws if CoreApplication.appInstance is null.
                tabContent.setSpan(
                        CustomTypefaceSpan(
                                TypefaceCache.loadTypeface(
                                        CoreApplication.appInstance!!.assets,
                                        StringDecoder.AppHelper.removeMarkers("fon(ts/)fon*t_b+old,.tt-f")
                                )
                        ),
                        0,
                        tabContent.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                // Unselected and newly bound tabs get the normal-weight asset font.
                tabContent.setSpan(
                        CustomTypefaceSpan(
                                TypefaceCache.loadTypeface(
                                        CoreApplication.appInstance!!.assets,
                                        StringDecoder.AppHelper.removeMarkers("fon(ts/)fon*t_n+orm,al.-ttf")
                                )
                        ),
                        0,
                        tabContent.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

            }
            // The tab shows the new typeface only once the spannable is assigned back to it.
            tab.text = tabContent

        }
    }

    override val height: Int
        get() = 600.dpToPxRounded()

    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun getLayoutRes(): Int = R.layout.dc3

    override fun onInitViews() {
        val rootView = view
        // Setup stops with an immediate dismissNow if there is no view, and likewise if there is
        // no room id, so no half-built pager is shown.
        if (rootView == null) {
            dismissNow()
            return
        }
        val roomId = arguments?.getString(StringDecoder.AppHelper.removeMarkers("liv(e_i)d"))
        if (roomId == null) {
            dismissNow()
            return
        }

        val tabLayout = rootView.findViewById<TabLayout>(R.id.oys)
        val viewPager = rootView.findViewById<ViewPager2>(R.id.gmf)
        // Falls back to a decoded default string when the role argument is missing.
        val role = arguments?.getString(StringDecoder.AppHelper.removeMarkers("rol(e"))
                ?: StringDecoder.AppHelper.removeMarkers("aud(ien)ce")
        // When arguments exist but the key is absent, getInt yields 0, not -1; -1 comes only from
        // null arguments.
        val modeTypeValue = arguments?.getInt(StringDecoder.AppHelper.removeMarkers("roo(m_t)ype")) ?: -1
        // An unknown value from RoomModeType.fromValue and missing arguments both become
        // MODE_NONE.
        val modeType = arguments?.let {
            RoomModeType.fromValue(it.getInt(StringDecoder.AppHelper.removeMarkers("mod(e_t)ype"))) ?: RoomModeType.MODE_NONE
        } ?: RoomModeType.MODE_NONE
        val tabs = listOf(AudienceTab.RECENT_CHAT, AudienceTab.FOLLOWER)
        // Room type 2 with role "owner" or "manager" gives FANS, RECENT_CHAT, FOLLOWER. Any other
        // combination gives only RECENT_CHAT and FOLLOWER.
        val finalTabs = if (modeTypeValue == 2 && (role == "owner" || role == "manager")) {
            listOf(
                    AudienceTab.FANS
            ) + tabs
        } else {
            emptyList<AudienceTab>() + tabs
        }
        viewPager.offscreenPageLimit = 1
        // Receives the same finalTabs list that the mediator reads below, which keeps pages and
        // titles matched.
        viewPager.adapter = RoomTabPagerAdapter(
                fragmentManager = childFragmentManager,
                lifecycle = viewLifecycleOwner.lifecycle,
                roomId = roomId,
                role = role,
                tabs = finalTabs,
                roomType = modeTypeValue,
                modeType = modeType
        )

        // Selection toggles bold on and off; reselecting the current tab leaves its font as it is.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabFont(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabFont(tab, false)
            }

        })
        // Each tab takes the displayName at its position in finalTabs and starts in the normal
        // font.
        TabLayoutMediator(
                tabLayout,
                viewPager
        ) { tab, position ->
            tab.text = finalTabs[position].displayName
            setTabFont(tab, false)

        }.attach()
    }

    object RoomTabDialogLauncher {

        fun show(
                manager: FragmentManager,
                roomId: String,
                role: String,
                roomType: Int,
                modeType: Int
        ): RoomTabDialogFragment {
            val dialog = RoomTabDialogFragment()
            dialog.arguments = bundleOf(
                    StringDecoder.AppHelper.removeMarkers("liv(e_i)d") to roomId,
                    StringDecoder.AppHelper.removeMarkers("rol(e") to role,
                    StringDecoder.AppHelper.removeMarkers("roo(m_t)ype") to roomType,
                    StringDecoder.AppHelper.removeMarkers("mod(e_t)ype") to modeType
            )
            val tag = StringDecoder.AppHelper.removeMarkers("Sha(reL)ive*Roo+mDi,alo-g")
            // With no fragment under the tag, the dialog is shown synchronously. Otherwise this
            // new instance is also added under the same tag through a commitAllowingStateLoss
            // transaction, which does not run immediately.
            if (manager.findFragmentByTag(tag) == null) {
                dialog.showNow(manager, tag)
            } else {
                manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
            }
            return dialog
        }
    }

    /**
     * Tied to the child fragment manager and the view lifecycle, so pages are saved and destroyed
     * along with the dialog's view.
     */
    class RoomTabPagerAdapter(
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle,
            private val roomId: String,
            private val tabs: List<AudienceTab>,
            private val role: String,
            private val roomType: Int,
            private val modeType: RoomModeType
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * One page per tab, which with finalTabs is 2 or 3.
         */
        override fun getItemCount(): Int {
            return tabs.size
        }

        override fun createFragment(position: Int): Fragment {
            val tab = tabs[position]
            // Every page is a fresh AudienceListFragment, differing only in the tab's type
            // argument; the room details are copied unchanged.
            val fragment: Fragment = AudienceListFragment()
            // modeType is passed as its int value, so an unknown mode reaches the page as
            // MODE_NONE's value.
            fragment.arguments = bundleOf(
                    StringDecoder.AppHelper.removeMarkers("typ(e") to tab.type,
                    StringDecoder.AppHelper.removeMarkers("key(_li)ve_*id") to roomId,
                    StringDecoder.AppHelper.removeMarkers("rol(e") to role,
                    StringDecoder.AppHelper.removeMarkers("roo(m_t)ype") to roomType,
                    StringDecoder.AppHelper.removeMarkers("roo(m_m)ode*_ty+pe") to modeType.value
            )
            return fragment
        }

    }
}
