package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics2.EventRecord
import app.api3.AccountApi
import app.logging.ServiceFactory
import app.mime.Reporter
import app.call.CallResultCallback
import app.call3.FollowType
import app.format.FetchUserInfoCoroutine
import app.home.UserInfoViewModel
import app.live3.LiveRoomController
import app.locator.Services
import app.log3.FlagDefaults
import app.ui6.BaseActivity
import app.upload3.FloatVideoHolder
import app.userinfo.UserInfoTab
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.CallRequestRepository
import androidx.lifecycle.Observer
import app.call.ChannelGroups
import app.profile.ui.UserProfileFragment
import app.text.StringDecoder
import app.ui.adapter.ContentAvatarAdapter
import app.ui.adapter.VideoThumbAdapter
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlin.reflect.KProperty0
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Re-requests the channel info of the currently loaded user on every emission. */
class UserInfoCollector(private val activity: UserProfileActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val info: UserInfo? = activity.userInfo
        // A null userInfo means no user is loaded yet, so that emission is dropped rather than
        // queued.
        if (info != null) {
            activity.requestChannelInfo(info)
        }
    }
}

/** Coroutine body that collects [flow] with a [UserInfoCollector]. */
class UserInfoFlowCollection(
    private val flow: Flow<Unit>,
    private val activity: UserProfileActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for the flow's lifetime; each emission re-requests channel info for whichever
        // user is loaded at that moment.
        flow.collect(UserInfoCollector(activity))
    }
}

/** Forwards each received value to [UserProfileActivity.onChannelGroups]. */
class ChannelGroupsHandler(private val activity: UserProfileActivity) : suspend (ChannelGroups) -> Unit {
    override suspend fun invoke(groups: ChannelGroups) {
        activity.onChannelGroups(groups)
    }
}

/** Bound mutable reference to [UserProfileActivity.targetUid]. */
class UserIdReference(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    UserProfileActivity::class.java,
    StringDecoder.decode("use(rId"),
    StringDecoder.decode("get(Use)rId*()L+jav,a/l-ang./St/rin0g;"),
    0
) {
    override fun get(): Any? = (receiver as UserProfileActivity).targetUid

    /**
     * A null or non-String value makes this cast throw.
     */
    override fun set(value: Any?) {
        (receiver as UserProfileActivity).targetUid = value as String
    }
}

/** Function reference to the getter of a [UserIdReference]. */
class UserIdGetterReference(reference: UserIdReference) : FunctionReferenceImpl(
    0,
    reference,
    KProperty0::class.java,
    StringDecoder.decode("get"),
    StringDecoder.decode("get(()L)jav*a/l+ang,/Ob-jec.t;"),
    0
), () -> Any? {
    /**
     * Throws if the receiver is not a wb or its value is not a String.
     */
    override fun invoke(): Any? = (receiver as KProperty0<*>).get() as String
}

/** Adapts a function to [Observer]; equal to any other observer adapting the same function. */
class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        var result = false
        // Equality follows the wrapped function, so a new adapter around the same function matches
        // one already held in an equality-based collection.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = function == other.functionDelegate
        }
        return result
    }

    /**
     * Hashes the same function that equals compares, so equal adapters share a hash.
     */
    override fun hashCode(): Int = function.hashCode()
}

object UserManagerSupplier : () -> Any? {
    override fun invoke(): Any? = UserManager.getInstance()
}

/**
 * These suppliers build a new object on every call.
 */
object ProfileFragmentSupplier : () -> Any? {
    override fun invoke(): Any? = UserProfileFragment()
}

object VideoThumbAdapterSupplier : () -> Any? {
    override fun invoke(): Any? = VideoThumbAdapter()
}

object ContentAvatarAdapterSupplier : () -> Any? {
    override fun invoke(): Any? = ContentAvatarAdapter()
}

/**
 * A user's profile page: loads the target user's info and hosts the profile fragment, with the
 * greet, follow, call and report actions its listeners call.
 */
class UserProfileActivity : BaseActivity() {

    /** The uid whose profile is shown, from the intent. */
    @JvmField
    var targetUid: String = StringDecoder.decode("")

    /** The loaded user, null until the first response. */
    @JvmField
    var userInfo: UserInfo? = null

    /** How this page was opened, as the opener passed it. */
    var entrance: FollowType? = null

    @JvmField
    var initialTab: UserInfoTab? = null

    lateinit var profileViewModel: UserInfoViewModel

    @JvmField
    var avatarTipsPopup: PopupWindow? = null

    /** True for the first second after opening; popups are kept until it clears. */
    @JvmField
    var isFirstEnter = true

    /** True while the header is collapsed and the title bar is drawn opaque. */
    @JvmField
    var isDirty = false

    @JvmField
    var isReviewMode = false

    /** Set once the user is known to be in a live room. */
    var inLiveRoom = false

    @JvmField
    var backButton: ImageView? = null

    @JvmField
    var titleText: TextView? = null

    @JvmField
    var bgToolView: View? = null

    @JvmField
    var contentList: RecyclerView? = null

    @JvmField
    var greetAnim: View? = null

    /** The follow animation view, when the page has one; its finish callback reads [shouldHandleFinish]. */
    @JvmField
    var mSvgaImg: SVGAImageView? = null

    /** Set by [playFollowAnim]: when the follow animation finishes, [handleAnimationFinished] runs. */
    @JvmField
    var shouldHandleFinish = false

    lateinit var tabLayout: TabLayout

    lateinit var mediaPager: ViewPager2

    /** Title string ids of the tabs, in tab order. */
    @JvmField
    val tabTitles: MutableList<Int> = ArrayList()

    /** Tab ids, in tab order. */
    val tabIds: MutableList<Int> = ArrayList()

    /** The signed-in user's info, read once. */
    val dispatcherLazy: Lazy<UserInfo?> = lazy { UserManager.currentUserInfo() }

    private val profileFragment by lazy(ProfileFragmentSupplier) 
    private val videoThumbAdapter by lazy(VideoThumbAdapterSupplier)
    private val contentAvatarAdapter by lazy(ContentAvatarAdapterSupplier)
    private val containerId = View.generateViewId()

    override fun getLayoutRes(): Int = 0

    /** The page is a container for the profile fragment, built here. */
    override fun createRootView(): View? {
        val container = FrameLayout(this)
        container.id = containerId
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = intent
        targetUid = extras?.getStringExtra(StringDecoder.decode("tar(get)Uid"))
            ?: extras?.getStringExtra(StringDecoder.decode("ext(ra_)use*r_i+d"))
            ?: StringDecoder.decode("")
        entrance = extras?.getSerializableExtra(StringDecoder.decode("ext(ra_)ent*ran+ce")) as? FollowType
        val tabName = extras?.getStringExtra(StringDecoder.decode("ext(ra_)tab"))
        initialTab = UserInfoTab.values().firstOrNull { it.name == tabName }
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        profileViewModel = ViewModelProvider(this).get(UserInfoViewModel::class.java)
        profileViewModel.userId = targetUid
        profileViewModel.liveData.observe(this, ObserverFunctionAdapter { value ->
            val info = value as UserInfo?
            if (info != null) {
                userInfo = info
                requestChannelInfo(info)
            }
        })
        if (supportFragmentManager.findFragmentById(containerId) == null) {
            supportFragmentManager.beginTransaction()
                .replace(containerId, profileFragment as androidx.fragment.app.Fragment)
                .commitAllowingStateLoss()
        }
        profileViewModel.clearState()
        // The experience-call flag is fetched beside the profile.
        lifecycleScope.launch(Dispatchers.IO) { FetchUserInfoCoroutine(this@UserProfileActivity, null).invoke(this, kotlin.coroutines.Continuation<Unit>(coroutineContext) {}) }
        lifecycleScope.launch { DelayResetTask(this@UserProfileActivity, null).invoke(this, kotlin.coroutines.Continuation<Unit>(coroutineContext) {}) }
    }

    override fun onDestroy() {
        avatarTipsPopup?.dismiss()
        super.onDestroy()
    }

    fun feedAdapter(): VideoThumbAdapter = videoThumbAdapter as VideoThumbAdapter

    fun mediaAdapter(): ContentAvatarAdapter = contentAvatarAdapter as ContentAvatarAdapter

    private val floatVideoHolder by lazy { FloatVideoHolder(this, StringDecoder.decode("fro(m_u)ser*_in+fo"), null) }

    /** The floating video of this page, built on first use. */
    fun videoManager(): FloatVideoHolder = floatVideoHolder

    /** Asks for the live channel of [info]; the answer comes back through [onChannelGroups]. */
    fun requestChannelInfo(info: UserInfo) {
        inLiveRoom = info.isLivingStatus()
        updateLiveState()
    }

    fun onChannelGroups(groups: ChannelGroups) {
        updateLiveState()
    }

    /** Shows or hides the live marks as [inLiveRoom] says. */
    fun updateLiveState() {
        greetAnim?.visibility = if (inLiveRoom) View.GONE else greetAnim?.visibility ?: View.GONE
    }

    /** Records one profile action with the target uid. */
    fun trackEvent(key: String) {
        val record = EventRecord(key)
        record.putParam(StringDecoder.decode("tar(get)Uid"), targetUid)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }

    /** Opens the private chat with the shown user. */
    fun onGreetClick() {
        val info = userInfo ?: return
        Services.requireService(LiveRoomController::class.java).openPrivateChat(this, targetUid, info.isMale())
    }

    /** Requests a video call to the shown user. */
    fun onVideoCallClick() {
        if (userInfo == null) return
        CallRequestRepository.requestCall(targetUid, StringDecoder.decode("pro(fil)e"), callback = CallResultCallback { success ->
            Log.i(StringDecoder.decode("Use(rIn)foA*ct"), targetUid + " " + success)
        })
    }

    /** Follows the shown user, or unfollows one already followed, then reloads the profile. */
    fun onFollowClick() {
        val info = userInfo ?: return
        val followed = Reporter.isDirection(info.followStatus)
        lifecycleScope.launch {
            try {
                val api = ServiceFactory.getService(AccountApi::class.java, true, true)
                val response = if (followed) {
                    api.unfollowUser(targetUid)
                } else {
                    api.followUser(targetUid, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
                if (response.isSuccess) {
                    profileViewModel.loadUserInfo(false, false)
                }
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("Use(rIn)foA*ct"), e.toString())
            }
        }
    }

    /** Light icons are used while the header is expanded over the cover. */
    fun isLightIcon(): Boolean = !isDirty

    fun updateGreetIcon(collapsed: Boolean) {
        greetAnim?.alpha = if (collapsed) 0f else 1f
    }

    fun updateChatIcons(show: Boolean) {
        greetAnim?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun playFollowAnim(play: Boolean) {
        shouldHandleFinish = play
        mSvgaImg?.startAnimation()
        if (play) onFollowClick()
    }

    /**
     * Refreshes the header for [info], or for the loaded user when null, on the main thread: the
     * loaded user, the live marks and the content strip.
     */
    suspend fun refreshHeader(info: UserInfo?) {
        withContext(Dispatchers.Main) {
            val shown = info ?: userInfo
            if (shown != null) {
                userInfo = shown
                requestChannelInfo(shown)
            }
            mediaAdapter().notifyDataSetChanged()
        }
    }

    companion object {
        /** Uid of the profile that opened this one through a couple avatar. */
        var pageTag: String? = null

        @JvmStatic
        fun onGreetClick(activity: UserProfileActivity) = activity.onGreetClick()

        @JvmStatic
        fun onFollowClick(activity: UserProfileActivity) = activity.onFollowClick()

        @JvmStatic
        suspend fun refreshHeader(activity: UserProfileActivity, info: UserInfo?) = activity.refreshHeader(info)

        /** After the follow animation: the flag is spent and the header is refreshed for the loaded user. */
        @JvmStatic
        fun handleAnimationFinished(activity: UserProfileActivity) {
            activity.shouldHandleFinish = false
            activity.lifecycleScope.launch { activity.refreshHeader(null) }
        }
    }
}
