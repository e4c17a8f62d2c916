package app.live.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.chatroom3.ControllerRegistry
import app.device2.RoomActivity
import app.live4.BaseLivePusher
import app.eventbus.EventBus
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.viewmodel.LiveRoomViewModel
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.pusher.cmm_interface.ILivePusher

/**
 * Base of the live room's view controllers: holds the room view and its lifecycle owner, shares the
 * room view model, and calls the hooks below on setup, room updates and lifecycle changes.
 *
 * Views are set up once, after construction has finished (so subclass fields are in place): right
 * away when [lazyInit] is false, or when the room's info first arrives when it is true.
 */
abstract class BaseLiveRoomController @JvmOverloads constructor(
    view: View?,
    lifecycleOwner: LifecycleOwner?,
    val lazyInit: Boolean = false
) : DefaultLifecycleObserver {

    @JvmField
    val rootView: View = requireNotNull(view)

    @JvmField
    val lifecycleOwner: LifecycleOwner = requireNotNull(lifecycleOwner)

    @JvmField
    val context: Context = rootView.context

    /** The activity hosting the room, whether the owner is the activity or one of its fragments. */
    @JvmField
    val host: FragmentActivity = when (val owner = this.lifecycleOwner) {
        is FragmentActivity -> owner
        is Fragment -> owner.requireActivity()
        else -> context as FragmentActivity
    }

    /** The hosting activity, under the other name the controllers use. */
    @JvmField
    val activity: FragmentActivity = host

    /** The room's view model, shared by every controller of the same activity. */
    @JvmField
    val roomViewModel: LiveRoomViewModel = ViewModelProvider(host)[LiveRoomViewModel::class.java]

    /** The params the room screen was opened with, or null outside a room screen. */
    @JvmField
    var roomParams: BaseRoomParams? = null

    /** Whether the room was opened as a push room (the anchor's own stream), from [roomParams]. */
    val isPrivateRoom: Boolean
        get() = roomParams?.isPushRoom == true

    /** The room's mode, [LiveRoomViewModel.roomMode]; 0 while it is unset (as the mic controllers read it). */
    val roomMode: Int
        get() = roomViewModel.roomMode.value ?: 0

    /** The room's live type as last switched to ([LiveRoomViewModel.roomEvent]); null before any switch. */
    val liveType: LiveType?
        get() = roomViewModel.roomEvent.value?.roomMode

    /** Whether the room is a party room: room mode 2, the mode [LiveRoomViewModel.roomTypeName] names party. */
    val isPrivateCall: Boolean
        get() = roomViewModel.roomMode.value == 2

    /** [isPrivateCall] in the call form most controllers use. */
    @JvmName("isPrivateCallRoom")
    fun isPrivateCall(): Boolean = isPrivateCall

    /** Whether the room screen was opened with [roomParams] (its callers' comments: "when room params exist"). */
    fun hasRoomParams(): Boolean = roomParams != null

    /** Whether the room's part-open switch is on: the room view model's permissionChecker.isRoomActive. */
    fun isRoomActive(): Boolean = roomViewModel.permissionChecker.isRoomActive.value

    /** Whether the room is the private call screen ([PrivateRoomActivity]); its callers report it as the private room. */
    val isVoiceRoom: Boolean
        get() = host is PrivateRoomActivity

    /** [isVoiceRoom] in the call form most controllers use. */
    @JvmName("isVoiceRoomScreen")
    fun isVoiceRoom(): Boolean = isVoiceRoom

    /**
     * Whether the signed-in user owns the room (is its anchor, [LiveRoomViewModel.isAnchor]); its callers
     * pass it on as the owner flag and report the anchor's role as 1.
     */
    val isChatRoom: Boolean
        get() = roomViewModel.isAnchor

    /** [isChatRoom] in the call form most controllers use. */
    @JvmName("isChatRoomOwner")
    fun isChatRoom(): Boolean = isChatRoom

    /**
     * Whether the room is a live-stream room: room mode 0, the mode [LiveRoomViewModel.roomTypeName] names
     * live. Its callers report it as the "live" scene, ahead of the party and game checks.
     */
    fun isFollowing(): Boolean = roomViewModel.roomMode.value == 0

    /**
     * Whether the room lets users take a mic (logged as isSupportTakeMicRoom): a party room
     * ([isPrivateCall]) or the private call screen ([isVoiceRoom]).
     */
    val isRoomOrPrivate: Boolean
        get() = isPrivateCall || isVoiceRoom

    /** [isRoomOrPrivate] in the call form most controllers use. */
    @JvmName("isRoomOrPrivateRoom")
    fun isRoomOrPrivate(): Boolean = isRoomOrPrivate

    /**
     * Whether the room is a video party room ([LiveRoomInfo.isVideoMode]: a party room in video
     * mode), false until room info has loaded. The video party layout (six seats in three columns)
     * holds then: MicGameWonController places its tips by it, LiveRoomPresenter applies remote
     * video mutes only then, and MelraRaPartyController handles role changes only then.
     */
    fun isMuted(): Boolean = roomViewModel.roomInfo.value?.isVideoMode == true

    /**
     * Whether the room is the "ent" recommend room: room type ([LiveRoomInfo.roomType]) 4. Nothing in
     * the tree fixes this value: the known room types are 0 normal, 1 game, 2 party, 3 private, so the
     * three further kinds RoomGemBoxController asks about are numbered after them in the order it
     * first uses them (4 ent recommend, 5 look-back, 6 second room). False until room info has loaded.
     * RoomGemBoxController binds its closed-state box views and follows the new-box switch only here.
     */
    fun isEntRoomTypeRcom(): Boolean = roomViewModel.roomInfo.value?.roomType == 4

    /**
     * Whether the room is a look-back room: room type 5 (numbered after the known types in
     * RoomGemBoxController's order of first use; see [isEntRoomTypeRcom]). False until room info has
     * loaded. RoomGemBoxController shows the open-state box there and refetches it on room events.
     */
    fun isLookBackRoomType(): Boolean = roomViewModel.roomInfo.value?.roomType == 5

    /**
     * Whether the room is a second room: room type 6 (numbered after the known types in
     * RoomGemBoxController's order of first use; see [isEntRoomTypeRcom]). False until room info has
     * loaded.
     */
    fun isSecondRoomType(): Boolean = roomViewModel.roomInfo.value?.roomType == 6

    /** Whether the room's anchor is in a PK, as the anchor state last set it (logged as isAnchorPk). */
    var isLiveOwner: Boolean = false

    /** The private call the screen was opened for, or null outside the private call screen. */
    val privateCallInfo: PrivateRoomCallInfo?
        get() = (host as? PrivateRoomActivity)?.privateCallInfo

    /**
     * The room's live pusher: the engine of the room's pushing controller (a [BaseLivePusher] in
     * [ControllerRegistry]), or null while none has set one up.
     */
    open val livePusher: ILivePusher?
        get() = ControllerRegistry.controllers.firstNotNullOfOrNull { (it as? BaseLivePusher)?.rtcEngine }

    val mainHandler = Handler(Looper.getMainLooper())

    private var viewsReady = false

    private var released = false

    /** Whether the owner's lifecycle has been destroyed and the controller released (LiveRoomPresenter's foreground restore skips a released room). */
    val isReleased: Boolean
        get() = released

    private var attached = false

    /** Whether the screen is between its resume and its pause; stream and face callbacks act only then. */
    var resumed = false

    init {
        roomParams = (activity as? RoomActivity)?.roomParams
        // Listed so that the room screen can find a controller by its class.
        ControllerRegistry.instance.register(this)
        // Registers only classes annotated for the event bus; others are ignored.
        EventBus.instance.register(this)
        this.lifecycleOwner.lifecycle.addObserver(this)
        mainHandler.post { attach() }
    }

    /**
     * Sets the controller up at once instead of on the turn [init] posts: view models, views (unless
     * [lazyInit]), [onRoomReady] and the room info observer. Runs once; the posted turn then finds it
     * done. [onRoomReady] comes before [observeRoomInfo] and does not wait for room info: the
     * controllers fetch there the view models their observeRoomInfo reads (AnchorLiveEndController,
     * BaseLivePusher, LiveHighlightsFeature), and LiveRoomPage enters the room there, which is what
     * brings the room info.
     */
    fun attach() {
        if (attached || released) return
        attached = true
        initViewModels()
        if (!lazyInit) {
            setupViews()
        }
        onRoomReady()
        observeRoomInfo()
    }

    private fun setupViews() {
        if (viewsReady) return
        viewsReady = true
        initViews(rootView)
        onViewCreated(rootView)
    }

    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)

    abstract fun initViews(view: View)

    /** Gets the view models the controller uses; runs once, before the views are set up and the room info is followed. */
    open fun initViewModels() {
    }

    open fun onViewCreated(view: View) {
    }

    /** Follows the room info in the view model (the first one sets up a [lazyInit] controller's views). */
    open fun observeRoomInfo() {
        roomViewModel.roomInfo.observe(lifecycleOwner) { info ->
            if (info == null) return@observe
            setupViews()
            onRoomInfoUpdated(info)
        }
        roomViewModel.roomEvent.observe(lifecycleOwner) { info ->
            if (info != null) {
                onRoomSwitched(info)
                onStreamChanged(info)
            }
        }
    }

    open fun onRoomReady() {
    }

    open fun onRoomInfoUpdated(info: LiveRoomInfo) {
    }

    open fun onRoomSwitched(info: SwitchRoomInfo) {
    }

    /** The room's stream switched (the same event as [onRoomSwitched], under the name the room controllers override). */
    open fun onStreamChanged(info: SwitchRoomInfo) {
    }

    open fun onBeforeShow() {
    }

    open fun onShown() {
    }

    open fun onHidden() {
    }

    open fun onForeground() {
    }

    open fun onBackground() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onRelease() {
    }

    open fun onCleanup() {
    }

    override fun onStart(owner: LifecycleOwner) {
        onBeforeShow()
        onShown()
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        onForeground()
        onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        onPause()
        onBackground()
    }

    override fun onStop(owner: LifecycleOwner) {
        onHidden()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        released = true
        owner.lifecycle.removeObserver(this)
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.instance.unregister(this)
        onRelease()
        onCleanup()
    }
}
