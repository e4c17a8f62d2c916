/*
 * Shows a bottom-sheet profile of a live room, with follow and fan-group buttons above a two-page
 * pager of room info and room list. Once the view exists it observes the view model and, for a
 * non-empty room id, loads the profile card through a buffered flow, handing data and errors to
 * separate observers. Tab titles must be built before setupPager creates the adapter, and the
 * pager needs that adapter before setupTabs attaches the mediator. The follow status, changed by
 * bus events 4165 and 4169, decides which buttons show and how they look.
 */
package app.lorderio

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.audio2.ClickListeners
import app.audio2.ResourceUtils
import app.chat.feedback.ChannelViewModel
import app.eventbus.Subscribe as BindEventBus
import app.live.model.RoomProfileInfo
import app.model3.TaggedValue
import app.results.RoomInfoFragment
import app.results.RoomListFragment
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.richtext.CenteredBitmapSpan
import app.service3.ServiceHolder
import app.lazy.MediaUtils
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.ui6.BaseDialogFragment
import app.strings.StringUtils2 as StringHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.click.TabAndClickListener

@BindEventBus
class RoomProfileDialog : BaseDialogFragment() {
    /**
     * Assigned in onInitViews; the ?. calls that show, hide or style these views do nothing while
     * a view is null.
     */
    private var secondaryButton: TextView? = null
    private var pager: ViewPager2? = null
    var openedByUser = false
    private var primaryButton: TextView? = null
    private var tabLayout: TabLayout? = null
    private var headerView: View? = null
    /**
     * Set by buildTabTitles and read with !! by setupPager, so it must be built first; its size is
     * the pager's page count.
     */
    var tabTitles: ArrayList<String>? = null
    /**
     * Its roomFollowStatus (0, 1 or 2) and profile.memberFee drive the buttons; while it is null,
     * updateButtons changes nothing.
     */
    var roomSession: RoomProfileInfo? = null
    var tabCount = 0
    val viewModel: ChannelViewModel by viewModels()
    /**
     * Gives the delegated getter its own JVM name so it does not clash with the explicit
     * getRoomId() below.
     */
    @get:JvmName("roomIdLazy")
    private val roomId: String by lazy {
        arguments?.getString(AppHelper.removeMarkerChars("key(_li)ve_*id")) ?: AppHelper.removeMarkerChars("")
    }
    private val position: Int by lazy {
        arguments?.getInt(AppHelper.removeMarkerChars("key(_po)sit*ion"), 0) ?: 0
    }
    val isOwner: Boolean by lazy {
        arguments?.getBoolean(AppHelper.removeMarkerChars("key(_is)_ow*ner"), false) ?: false
    }
    val roomType: Int by lazy {
        arguments?.getInt(AppHelper.removeMarkerChars("key(_ro)om_*typ+e"), -1) ?: -1
    }
    val modeType: Int by lazy {
        // Bundle.getInt without a default yields 0 when the key is missing, so MODE_NONE's value
        // is used only when there are no arguments at all.
        arguments?.getInt(AppHelper.removeMarkerChars("key(_mo)de_*typ+e")) ?: RoomModeType.MODE_NONE.value
    }
    var initialized = true

    override val height: Int get() {
        return AppUtils.intDpToPx(480).toInt()
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override fun getLayoutRes(): Int {
        return R.layout.rvt
    }

    override val dimAmount: Float get() {
        return 0.0f
    }

    override fun onAfterViewCreated() {
        // Registered before the room id check, so it is in place even when no profile is fetched.
        viewModel.stateHolder.observeNonNull(this, TabChangeObserver(this))
        // An empty room id skips the fetch and leaves openedByUser false.
        if (!StringHelper.isEmpty(getRoomId())) {
            openedByUser = arguments?.getBoolean(AppHelper.removeMarkerChars("is_(sem)i_o*pen+_us,er")) ?: false

            val cache = MediaUtils.createBufferedFlow(ServiceHolder.getService().getLiveProfileCard(getRoomId()))
            // Collection runs in the view model scope, which is cancelled when the view model is
            // cleared; results reach this dialog only through the two LiveData observers below,
            // bound to this fragment's lifecycle.
            cache.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
            cache.dataLiveData.observe(this, FanResultObserver(this))
            cache.errorLiveData.observe(this, ResetPageObserver(this))
            DialogUtils.resetState(cache)
        }

    }

    /**
     * Status 0 shows both buttons in their not-followed style; 1 shows both with the primary in
     * followed style; 2 hides the primary and shows the secondary in followed style. Any other
     * value, or a null session, leaves the buttons as they are.
     */
    fun updateButtons() {
        when (roomSession?.roomFollowStatus) {
            0 -> {
                primaryButton?.let { ViewUtils.show(it) }
                secondaryButton?.let { ViewUtils.show(it) }
                updatePrimaryButton(false)
                updateSecondaryButton(false)
            }
            1 -> {
                primaryButton?.let { ViewUtils.show(it) }
                secondaryButton?.let { ViewUtils.show(it) }
                updatePrimaryButton(true)
                updateSecondaryButton(false)
            }
            2 -> {
                primaryButton?.let { ViewUtils.hide(it) }
                secondaryButton?.let { ViewUtils.show(it) }
                updateSecondaryButton(true)
            }
        }
    }

    /**
     * Both views must already be found, or the !! throws, and the pager must already have its
     * adapter, since TabLayoutMediator.attach throws without one; the two true flags are
     * auto-refresh and smooth scroll.
     */
    fun setupTabs() {
        val tabMediator = TabLayoutMediator(
            tabLayout!!,
            pager!!,
            true,
            true,
            TabAndClickListener(this, 12)
        )
        tabMediator.attach()
    }

    /**
     * For count 5, tabCount becomes 5 and the titles are the v9i string followed by the f40 string
     * formatted with 5; two titles give the pager two pages.
     */
    fun buildTabTitles(count: Int) {
        tabCount = count
        val roomListTitle = ResourceUtils.getString(R.string.v9i)
        val liveroomTitle = ResourceUtils.getFormattedString(R.string.f40, count)
        val newTitles = ArrayList<String>()
        newTitles.add(roomListTitle)
        newTitles.add(liveroomTitle)
        tabTitles = newTitles
    }

    override fun onBindViews(

    ) {
        ClickListeners.setClickListener(primaryButton, ClickEventReporter)
        ClickListeners.setClickListener(secondaryButton, FunGamePlayType(this))
        tabLayout?.addOnTabSelectedListener(TabColorListener())
    }

    override fun onInitViews() {
        rootView?.let {
            primaryButton = it.findViewById(R.id.gs6)
            secondaryButton = it.findViewById(R.id.gs_)
            headerView = it.findViewById(R.id.giq)
            pager = it.findViewById(R.id.os0)
            tabLayout = it.findViewById(R.id.os2)
        }
        // Owners see neither button, and the pager's padding is set to zero on every side.
        if (isOwner) {
            primaryButton?.let { ViewUtils.hide(it) }
            secondaryButton?.let { ViewUtils.hide(it) }
            pager?.setPadding(0, 0, 0, 0)
        }
    }

    fun updatePrimaryButton(isFollowed: Boolean) {
        if (isFollowed) {
            primaryButton?.setBackgroundResource(R.drawable.jax)
            primaryButton?.text = ResourceUtils.getString(R.string.v9_)
            primaryButton?.setTextColor(ResourceUtils.getColor(R.color.cjd))
        } else {
            primaryButton?.setBackgroundResource(R.drawable.jse)
            primaryButton?.text = ResourceUtils.getString(R.string.v99)
            primaryButton?.setTextColor(ResourceUtils.getColor(R.color.crd))
        }
    }

    fun updateSecondaryButton(isFollowed: Boolean) {
        if (isFollowed) {
            secondaryButton?.setBackgroundResource(R.drawable.jax)
            secondaryButton?.text = ResourceUtils.getString(R.string.iqc)
            secondaryButton?.setTextColor(ResourceUtils.getColor(R.color.cjd))
        } else {
            secondaryButton?.setBackgroundResource(R.drawable.jn0)
            // A missing session, profile or fee counts as 0, which shows only the plain fan-group
            // text.
            val memberFee = roomSession?.profile?.memberFee ?: 0
            val fanGroupText = ResourceUtils.getString(R.string.iq1)
            if (memberFee > 0) {
                val ssb = SpannableStringBuilder()
                ssb.append(fanGroupText).append(AppHelper.removeMarkerChars("( "))
                val icon = ResourceUtils.getDrawable(R.mipmap.ihd)
                icon?.let {
                    // Shrinks the icon to 90% of its natural size, e.g. a 40 x 40 drawable gets
                    // bounds of 36 x 36; fractions are truncated.
                    it.setBounds(0, 0, (it.intrinsicWidth * 0.9f).toInt(), (it.intrinsicHeight * 0.9f).toInt())
                    // the icon replaces the trailing space
                    ssb.setSpan(CenteredBitmapSpan(it), ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The fee and closing text are appended only when the drawable loaded, so a
                    // null icon leaves the label with just the appended suffix and no fee.
                    ssb.append(memberFee.toString()).append(AppHelper.removeMarkerChars(")"))
                }
                secondaryButton?.text = ssb
            } else {
                secondaryButton?.text = fanGroupText
            }
            secondaryButton?.setTextColor(ResourceUtils.getColor(R.color.atj))
        }
    }

    fun getRoomId(): String {
        return roomId
    }

    override fun onDestroy() {
        super.onDestroy()
        if (contentDialog != null && contentDialog?.isShowing() == true) {
            contentDialog?.dismiss()
        }
    }

    /**
     * Delivered on the main thread, so the handler updates the button views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: TaggedValue) {
        val eventData = event.payload
        when (event.code) {
            4165 -> {
                // 4165 carries a Boolean: true sets status 1, false sets 0; a null or non-Boolean
                // payload makes the cast throw.
                val isFollowed = eventData as Boolean
                val followStatus = if (isFollowed) 1 else 0
                roomSession?.roomFollowStatus = followStatus
                updateButtons()
            }
            4169 -> {
                val followStatus = eventData as Int
                // 4169 carries an Int and is applied only when it is 2; any other value is
                // ignored.
                if (followStatus == 2) {
                    roomSession?.roomFollowStatus = followStatus
                    updateButtons()
                }
            }
        }
    }

    companion object {
        object ProfileDialogLauncher {
            fun show(
                activity: FragmentActivity,
                liveId: String,
                position: Int,
                isOwner: Boolean,
                openedByUser: Boolean,
                roomType: Int,
                modeType: Int
            ) {
                if (ActivityUtils.isUnusable(activity)) {
                    return
                }
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                val tag = AppHelper.removeMarkerChars("Roo(mPr)ofi*leI+nfo,Dia-log")
                // An existing fragment with this tag is only re-attached, so it keeps its old
                // arguments and the new liveId, position and flags are not applied.
                val cachedFragment = fragmentManager.findFragmentByTag(tag)
                if (cachedFragment != null) {
                    fragmentTransaction.attach(cachedFragment)
                } else {
                    val newFragment: Fragment = RoomProfileDialog()
                    val args = Bundle()
                    args.putString(AppHelper.removeMarkerChars("key(_li)ve_*id"), liveId)
                    args.putInt(AppHelper.removeMarkerChars("key(_po)sit*ion"), position)
                    args.putBoolean(AppHelper.removeMarkerChars("key(_is)_ow*ner"), isOwner)
                    args.putBoolean(AppHelper.removeMarkerChars("is_(sem)i_o*pen+_us,er"), openedByUser)
                    args.putInt(AppHelper.removeMarkerChars("key(_ro)om_*typ+e"), roomType)
                    args.putInt(AppHelper.removeMarkerChars("key(_mo)de_*typ+e"), modeType)
                    newFragment.arguments = args
                    fragmentTransaction.add(newFragment, tag)
                }
                // Commits even after the activity has saved its state, in which case the
                // transaction can be lost when that state is restored.
                fragmentTransaction.commitAllowingStateLoss()
            }
        }

        @JvmStatic
        fun setupPager(dialog: RoomProfileDialog) {
            val adapter =
                RoomPagerAdapter(dialog, dialog.tabTitles!!, dialog.getRoomId(), dialog.isOwner)
            dialog.pager?.adapter = adapter
            dialog.pager?.offscreenPageLimit = 2
            dialog.pager?.setCurrentItem(dialog.position, false)
        }
    }

    class RoomPagerAdapter(
        fragment: Fragment,
        private val titles: List<String>,
        private val roomId: String,
        val isOwner: Boolean
    ) : FragmentStateAdapter(fragment) {

        /**
         * Page 0 is the room info page; every other index builds a RoomListFragment that receives
         * the room id in its arguments.
         */
        override fun createFragment(
            position: Int
        ): Fragment {
            val id = roomId
            return if (position == 0) {
                val roomInfoCode = RoomInfoFragment.defaultCode
                RoomInfoFragment.Factory.newInstance(id, isOwner)
            } else {
                val roomListCode = RoomListFragment.defaultCode
                val dataBundle = Bundle().apply {
                    putString(AppHelper.removeMarkerChars("liv(e_i)d"), id)
                }
                RoomListFragment().apply {
                    arguments = dataBundle
                }
            }
        }

        override fun getItemCount(): Int {
            return titles.size
        }

    }

}
