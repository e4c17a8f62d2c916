/*
 * Drives a feed of recommended videos in a RecyclerView, binding each item's cover, profile
 * details, badges and action buttons, and controlling a single shared video player. Click
 * listeners and the player listener are created once per item view in initItemView and find their
 * entity at event time through the row position that bindItem stores in the item layout's tag.
 * Playback requests pass through playEntity, which either prepares the player or defers the
 * request in pendingPlay until an emission on events makes playCurrent run it. The companion's
 * static session and timing fields are shared by every adapter instance and feed the analytics
 * calls made from the clicks and player callbacks. Clicks lead to calls, follows, greetings,
 * profiles, live rooms or the report flow, and each tapped view stays unclickable for 600 ms
 * afterwards.
 */
package app.ui.adapter

import app.ui6.RecyclerAdapterBase
import app.analytics3.EventTracker
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.opensource.svgaplayer.SVGACallback as FollowCallback
import app.live.api.LiveApi
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import call.CallEntry
import app.call.startCall
import app.chat.ChatGroupType
import app.room3.RoomLauncher
import app.time.MonotonicClock
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.GreetingDialog
import com.alnera.video.vibe.internal.dialog.ReportDialogs
import com.alnera.video.vibe.internal.widget.textview.CustomImgAndTextView
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity
import com.opensource.svgaplayer.SVGAImageView
import app.coroutine.intrinsics.CommonUtils
import app.lobby.MainTabsComponent as LiveConfig
import analytics.DeviceUtils
import app.analytics2.EventRecord
import app.offline.resource.ListFormatter
import app.eventkeys.RecordTime
import app.eventlog.EventLogHelper
import app.session2.AbTestFlags
import app.session2.FollowCache
import builders.BuilderHelper
import app.mime.Reporter
import app.msg.MessageWay as GreetSource
import app.upload3.StatusViews.loadDrawable
import helpers.sayHi
import app.home.RecommendVideoViewModel
import image.loadCircle
import image.loadWithFallback
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.live3.LiveSession
import app.live3.startLiveWithDefaults
import app.logfmt.LogFormatter
import app.core3.AppBootstrap
import app.lazy.MediaUtils
import app.logging.ServiceFactory
import app.coroutine2.PayLauncher
import app.player2.PlayerListener
import app.player2.VideoPlayerController
import app.log3.EventReporter
import app.core2.Callback2 as ReportMenuCallback
import app.pelletra.ReviewUtils
import app.locator.ResourceHelper.requireService
import app.call3.PageTracker
import app.call3.FollowType
import app.config8.OnlineStatus
import app.ui.util.ViewUtils
import app.format.LogUtils
import app.user.UserManager
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.videoreport.VideoAnalytics

/**
 * Adapter that owns the entity list, the lazily built player controller and the autoPlay,
 * restricted and pending-play flags that binding and playback read. The host view model is used
 * only to reload the list after the report flow finishes.
 */
class VideoRecoAdapter(
    val context: Context,
    val pageInfo: FollowType, val host: RecommendVideoViewModel
) : RecyclerAdapterBase(context) {

    /**
     * Backing list for getItemCount and bindItem, and the list that getEntityFromView indexes
     * into. Positions stored in view tags refer to this list, so a change to it without a rebind
     * can make a listener resolve a different entity or none.
     */
    val entities: ArrayList<RecoVideoEntity> = ArrayList()
    /**
     * Row that playCurrent replays when a deferred request is pending; an index past the end of
     * entities makes playCurrent resume the player instead.
     */
    var currentIndex: Int = 0
    /**
     * Gate in playEntity: true starts playback at once, false parks the request and pauses the
     * player.
     */
    var autoPlay: Boolean = false
    /**
     * Restricted mode hides badges, profile details and action icons in bindItem, and makes avatar
     * and item taps skip profile and live navigation.
     */
    var isRestricted: Boolean = false
    @Volatile
    var pendingPlay: Boolean = false
    var playerListener: PlayerListener? = null

    /**
     * Logging tag used by the player listener's error path.
     */
    val TAG = StringDecoder.decode("Vid(eoW)all*Ada+pte,r")
    /**
     * Set by playEntity to the stream type that was just prepared, and read later by the READY and
     * first-frame analytics, so those reports describe the most recent prepare call.
     */
    var playUrlType = StringDecoder.decode("")

    /**
     * The controller is built on the first getPlayer call, which can come from a click listener
     * that reads the duration, and not only from playEntity.
     */
    private val player: Lazy<VideoPlayerController> = lazy { VideoPlayerController() }
    /**
     * Guards pausePlayer and playCurrent so that those two never build the controller only to
     * pause or resume it.
     */
    val isPlayerInitialized: AtomicBoolean = AtomicBoolean(false)
    /**
     * Signal stream with no replay: each emission makes the init collector call playCurrent. With
     * no buffer, an emit suspends until the collector takes it, and an emission made while nothing
     * collects is dropped.
     */
    val events: MutableSharedFlow<AdapterEvent> = MutableSharedFlow()
    /**
     * Holders of the items handed to the player: PlayerEmitSuspendLambda emits one per play, and
     * SearchDebounceCoroutine collects sharedEvents debounced. Like events, it has no replay.
     */
    @JvmField
    val _sharedEvents: MutableSharedFlow<VideoPlayerHolder> = MutableSharedFlow()
    /**
     * Read-only view of _sharedEvents for collectors.
     */
    @JvmField
    val sharedEvents: SharedFlow<VideoPlayerHolder> = _sharedEvents
    /**
     * Handler bound to the main looper, so posted work runs on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Static helpers and shared playback counters. All adapter instances and listeners read and
     * write the same fields here.
     */
    companion object {
        // Id of the current viewing session, regenerated in playWhenVisible and attached to every
        // video-wall scan log.
        @JvmField
        var sessionId: String = StringDecoder.decode("")
        // Elapsed-realtime mark of the moment playback last started; 0 means not playing now.
        @JvmField
        var playStartMillis: Long = 0L
        // Play time accumulated before the current run; playWhenVisible resets it to 0 for each
        // new session.
        @JvmField
        var playedMillis: Long = 0L

        // Resolves an item's entity from the position that bindItem wrote into the view's tag. The
        // tag must be an Int, or the cast throws.
        fun getEntityFromView(adapter: VideoRecoAdapter, view: View): RecoVideoEntity? {
            val index = view.tag as Int
            val entities = adapter.entities
            // Returns null when the stored position is past the end of entities, for example after
            // the list shrank and the row was not rebound.
            return if (entities.size > index) entities[index] else null
        }

        // Shared by the avatar click and the item click during playback: it dispatches a page
        // event, logs a profile scan with the current duration and play time, then starts the
        // profile request for the uid.
        fun openProfile(adapter: VideoRecoAdapter, entity: RecoVideoEntity) {
            val event = createPageEvent(entity)
            event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("use(r_i)nfo"))
            EventReporter.dispatchWithDefaults(event)

            // Play time is read through PlayTimer, so a video that is still playing includes its
            // running portion.
            EventTracker.logVideoWallScan(
                StringDecoder.decode("cli(ck_)pro*fil+e"),
                StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                entity.uid ?: StringDecoder.decode(""),
                entity.itemId ?: StringDecoder.decode(""),
                adapter.getPlayer().duration.toString(),
                PlayTimer.getPlayedMillis().toString(),
                sessionId
            )
            // An entity without a uid still starts the request, with the empty fallback string as
            // its uid.
            DeviceUtils.startRequest(
                adapter.context,
                entity.uid ?: StringDecoder.decode(""),
                adapter.pageInfo
            )
        }

        // Reports the exposure of a video item once, when one of the exposure test groups is active.
        suspend fun playWhenVisible(adapter: VideoRecoAdapter, entity: RecoVideoEntity) {
            // A new session starts on each play: the id comes from the monotonic clock and the
            // accumulated play time restarts at zero, so later scans for this video measure from
            // here. playStartMillis is not touched.
            sessionId = MonotonicClock.INSTANCE.nextTimestamp().toString()
            playedMillis = 0L

            EventTracker.logVideoWallScan(
                StringDecoder.decode("sho(w"),
                StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                entity.uid ?: StringDecoder.decode(""),
                entity.itemId ?: StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                sessionId
            )
            // The show log above is written on every call, while the server exposure report below
            // is sent at most once per entity, as long as this flag gets set.
            if (entity.hasReportShowEvent) {
                return
            }
            val itemId = entity.itemId
            if (itemId.isNullOrEmpty()) {
                return
            }
            val activity = adapter.context as? FragmentActivity ?: return
            // The report is sent only if at least one of the two test groups is cached as active;
            // if both are inactive, the method returns.
            if (!AbTestFlags.addVideoStreamFlag.value.loadCachedGroup() &&
                !AbTestFlags.videoStreamContentFlag.value.loadCachedGroup()
            ) {
                return
            }

            // Builds the exposure report call for this item id and wraps it in a buffered flow so
            // that it can be bound to the activity lifecycle.
            val request = MediaUtils.createBufferedFlow(
                ServiceFactory.createService(LiveApi::class.java, true, true)
                    .reportClientEvent(StringDecoder.decode("vid(eo_)str*eam+_ex,pos-ure"), 0, StringDecoder.decode(""), itemId)
            )
            request.bindLifecycle(activity, CoroutineStart.DEFAULT)
            // The result goes to ReportShownMarker for this entity, which is handed the entity
            // that hasReportShowEvent is read from.
            request.observeData(activity, ReportShownMarker(entity))
        }

        // Base analytics record for all item actions, tagged with the anchor's online status name,
        // the uid and the item id; callers add a sub-action and dispatch it.
        fun createPageEvent(entity: RecoVideoEntity): EventRecord {
            val event = EventRecord(StringDecoder.decode("pag(e_t)ab_*vid+eo"))
            event.putParam(StringDecoder.decode("anc(hor)_st*atu+s"), entity.userOnlineStatus.name)
            event.putParam(StringDecoder.decode("tar(get)_ui*d"), entity.uid)
            event.putParam(StringDecoder.decode("ite(m_i)d"), entity.itemId)
            return event
        }
    }

    /**
     * Playback requests arrive through events. The collector runs only if the context is a
     * FragmentActivity, and only for as long as that activity's lifecycle scope lives.
     */
    init {
        val owner: LifecycleOwner? = context as? FragmentActivity
        if (owner != null) {
            owner.lifecycle.coroutineScope.launch {
                events.collect { playCurrent() }
            }
        }
    }

    override fun getItemCount(): Int = entities.size

    override fun getItemLayoutId(): Int = R.layout.s_q

    /**
     * Runs once per created item view. It attaches listeners that keep the item layout and look up
     * the entity at event time, so the same listeners serve every row the view is recycled into.
     */
    override fun initItemView(itemView: View) {
        val itemLayout = RecyclerAdapterBase.findView(R.id.nk0, itemView)
        val mainContent = RecyclerAdapterBase.findView(R.id.o11, itemView) as ImageView
        val overlayIcon = RecyclerAdapterBase.findView(R.id.oy0, itemView) as SVGAImageView
        val followContainer = RecyclerAdapterBase.findView(R.id.o40, itemView) as ImageView
        val statusBadge = RecyclerAdapterBase.findView(R.id.o1l, itemView) as ImageView
        val labelBadge = RecyclerAdapterBase.findView(R.id.oqx, itemView) as SVGAImageView
        val userAvatar = RecyclerAdapterBase.findView(R.id.o_4, itemView) as ImageView
        val userName = RecyclerAdapterBase.findView(R.id.gsu, itemView) as TextView
        val moreButton = RecyclerAdapterBase.findView(R.id.o12, itemView) as ImageView
        val overlayProgress = RecyclerAdapterBase.findView(R.id.gx1, itemView) as ProgressBar
        val loadingSvga = RecyclerAdapterBase.findView(R.id.oyc, itemView) as SVGAImageView
        val coverImage = RecyclerAdapterBase.findView(R.id.o_m, itemView) as ImageView

        // The main content image is passed as the play icon that a tap hides when it resumes
        // paused playback.
        itemLayout.setOnClickListener(ItemClickListener(itemLayout, this, itemLayout, mainContent))
        overlayIcon.setOnClickListener(CallClickListener(overlayIcon, this, itemLayout))
        followContainer.setOnClickListener(FollowClickListener(followContainer, this, itemLayout))
        statusBadge.setOnClickListener(SayHiClickListener(
            statusBadge, this, itemLayout, statusBadge, labelBadge))
        userAvatar.setOnClickListener(ProfileClickListener(userAvatar, this, itemLayout))
        userName.setOnClickListener(UserInfoClickListener(userName, this, itemLayout))
        moreButton.setOnClickListener(MoreClickListener(moreButton, this, itemLayout))
        // When the label animation finishes, the callback swaps it back for the static status
        // badge.
        labelBadge.setCallback(SvgaCallback(labelBadge, statusBadge))

        // One player listener per item view, holding its own LongRef for the last known duration.
        // It is stored as the progress bar's tag, so code that reaches the view can find it there.
        val progressListener = ItemPlayerListener(
            loadingSvga, coverImage, mainContent, itemLayout, this,
            Ref.LongRef(), overlayProgress
        )
        overlayProgress.setTag(progressListener)
    }

    /**
     * Fills every visible field of a recycled row from the entity at this position. Views that an
     * earlier row changed are reset here, except the follow icon when the follow status is null.
     */
    override fun bindItem(holder: RecyclerAdapterBase.ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val itemLayout = RecyclerAdapterBase.findView(R.id.nk0, itemView)
        val statusBadge = RecyclerAdapterBase.findView(R.id.o1l, itemView) as ImageView
        val onlineStatusView = RecyclerAdapterBase.findView(R.id.gtc, itemView) as CustomImgAndTextView
        val levelBadge = RecyclerAdapterBase.findView(R.id.nyt, itemView) as ImageView
        val callButton = RecyclerAdapterBase.findView(R.id.nq_, itemView) as ImageView
        val overlayIcon = RecyclerAdapterBase.findView(R.id.oy0, itemView) as SVGAImageView
        val coverImage = RecyclerAdapterBase.findView(R.id.o_m, itemView) as ImageView
        val userAvatar = RecyclerAdapterBase.findView(R.id.o_4, itemView) as ImageView
        val realBadge = RecyclerAdapterBase.findView(R.id.o1h, itemView) as ImageView
        val countryBadge = RecyclerAdapterBase.findView(R.id.gsj, itemView) as TextView
        val languageBadge = RecyclerAdapterBase.findView(R.id.gss, itemView) as TextView
        val userName = RecyclerAdapterBase.findView(R.id.gsu, itemView) as TextView
        val followContainer = RecyclerAdapterBase.findView(R.id.o40, itemView) as ImageView
        val overlayProgress = RecyclerAdapterBase.findView(R.id.gx1, itemView) as ProgressBar
        val loadingSvga = RecyclerAdapterBase.findView(R.id.oyc, itemView) as SVGAImageView

        val entity = entities[position]
        // The tag is the link that every listener uses to find this row's entity, so it must be
        // refreshed on each bind.
        itemLayout.tag = holder.absoluteAdapterPosition

        // Restricted mode keeps the badge's space in the layout by making it invisible rather than
        // gone.
        if (isRestricted) {
            ViewUtils.makeInvisible(statusBadge)
        } else {
            ViewUtils.show(statusBadge)
        }

        // Picks the greet-button icon. Interviewees always get i0o; otherwise statuses 0 and 2 get
        // i0p, 1 gets i0o, and any other value gets i0o only when the user is a repurchaser.
        // SayHiClickListener branches on the same status values.
        val isInterviewee = CommonUtils.isInterviewee()
        if (isInterviewee) {
            statusBadge.setImageResource(R.mipmap.i0o)
        } else {
            when (entity.greetingStatus) {
                0 -> statusBadge.setImageResource(R.mipmap.i0p)
                1 -> statusBadge.setImageResource(R.mipmap.i0o)
                2 -> statusBadge.setImageResource(R.mipmap.i0p)
                else -> {
                    if (UserManager.isRepurchase()) {
                        statusBadge.setImageResource(R.mipmap.i0o)
                    } else {
                        statusBadge.setImageResource(R.mipmap.i0p)
                    }
                }
            }
        }

        if (isRestricted) {
            ViewUtils.makeInvisible(overlayIcon)
        } else {
            ViewUtils.show(overlayIcon)
            // Starts the overlay animation with up() only when zq reports false, so a row that is
            // rebound does not restart it.
            if (!overlayIcon.zq) {
                overlayIcon.up()
            }
        }

        // The cover shows the slb placeholder until the image loads; the avatar is loaded as a
        // circle.
        context.loadWithFallback(coverImage, entity.coverUrl, placeholder = R.mipmap.slb)
        context.loadCircle(userAvatar, entity.avatarUrl)
        AppUtils.setVisible(realBadge, entity.isReal)

        // An empty or null country hides the badge entirely, so no blank chip is left in the row.
        if (entity.country.isNullOrEmpty()) {
            countryBadge.visibility = View.GONE
        } else {
            countryBadge.visibility = View.VISIBLE
            countryBadge.text = entity.country
        }

        if (entity.language.isNullOrEmpty()) {
            ViewUtils.hide(languageBadge)
        } else {
            val lang = entity.language.orEmpty()
            // Only the first entry of a comma-separated language list is shown, for example
            // "en,fr" displays "en".
            languageBadge.text = if (lang.contains(',')) {
                lang.split(',')[0]
            } else {
                lang
            }
            ViewUtils.show(languageBadge)
        }

        // The age is appended only when it is positive: a nickname of Anna with age 25 shows
        // "Anna,25", and age 0 shows just "Anna".
        userName.text = if (entity.age > 0) {
            StringBuilder().append(entity.nickname ?: StringDecoder.decode("")).append(',').append(entity.age).toString()
        } else {
            entity.nickname ?: StringDecoder.decode("")
        }

        // The follow icon is hidden when Reporter.isDirection accepts the status. A null status
        // leaves whatever visibility the recycled view already had.
        val followStatus = entity.followStatus
        if (followStatus != null) {
            followContainer.visibility = if (Reporter.isDirection(followStatus)) View.GONE else View.VISIBLE
        }

        // Runs after the fields above have been filled, so in restricted mode these views end up
        // hidden no matter what the entity contains.
        if (isRestricted) {
            ViewUtils.hide(countryBadge)
            ViewUtils.hide(languageBadge)
            ViewUtils.hide(userName)
            ViewUtils.hide(realBadge)
            ViewUtils.hide(followContainer)
        }

        val userOnlineStatus = entity.userOnlineStatus
        // The online-status chip is hidden only when both the review-version check and the
        // view-type check pass; otherwise the status picks the icon and text.
        if (ReviewUtils.isReviewVersion() && ViewTypeChecker.isSupportedKind()) {
            ViewUtils.hide(onlineStatusView)
        } else {
            when (userOnlineStatus) {
                OnlineStatus.ONLINE -> {
                    val icon = loadDrawable(R.drawable.k5v)
                    if (icon != null) {
                        onlineStatusView.setIconAndText(icon, onlineStatusView.resources.getString(R.string.fyj))
                    }
                }
                OnlineStatus.BUSY -> {
                    val icon = loadDrawable(R.drawable.k8o)
                    if (icon != null) {
                        onlineStatusView.setIconAndText(icon, onlineStatusView.resources.getString(R.string.fz_))
                    }
                }
                // Live and calling states show no icon or text of their own and switch the chip to
                // its primary or secondary display instead.
                OnlineStatus.LIVE -> {
                    onlineStatusView.setIconAndText(null, StringDecoder.decode(""))
                    onlineStatusView.showPrimary()
                }
                OnlineStatus.CALLING -> {
                    onlineStatusView.setIconAndText(null, StringDecoder.decode(""))
                    onlineStatusView.showSecondary()
                }
                else -> {
                    val icon = loadDrawable(R.drawable.k5m)
                    if (icon != null) {
                        onlineStatusView.setIconAndText(icon, onlineStatusView.resources.getString(R.string.v0q))
                    }
                }
            }
        }

        entity.playState
        // The progress bar starts hidden at zero; onPositionChanged shows it once position updates
        // arrive for this row.
        overlayProgress.progress = 0
        ViewUtils.hide(overlayProgress)

        // The loading animation is shown only for a video that has neither rendered a frame nor
        // started playing, so a row already in play is not covered by it.
        if (!entity.playState.mHasRenderSuccess && !entity.playState.isPlaying) {
            ViewUtils.show(loadingSvga)
            if (!loadingSvga.zq) {
                loadingSvga.up()
            }
        }

        // A negative level hides the level badge; the call button needs canExperienceCall to be
        // true and restricted mode to be off.
        AppUtils.setVisible(levelBadge, entity.specieLevel >= 0 && !isRestricted)
        LevelConfigs.showLevelIcon(entity.specieLevel, levelBadge, true)
        AppUtils.setVisible(callButton, entity.canExperienceCall && !isRestricted)
    }

    /**
     * Builds the controller on its first use through the lazy delegate.
     */
    fun getPlayer(): VideoPlayerController {
        return player.value
    }

    /**
     * Pauses only while the flag is set. Calling this therefore never creates the controller
     * through the lazy delegate.
     */
    fun pausePlayer() {
        if (isPlayerInitialized.get()) {
            getPlayer().pausePlayback()
        }
    }

    /**
     * Plays only a deferred request; playEntity sets pendingPlay when autoPlay was off. An
     * out-of-range currentIndex falls through to resuming the player.
     */
    fun playCurrent() {
        if (pendingPlay && entities.size > currentIndex) {
            playEntity(entities[currentIndex], currentIndex)
        } else {
            if (isPlayerInitialized.get()) {
                getPlayer().resumePlayback()
            }
            return
        }
    }

    /**
     * When autoPlay is on, HLS is preferred: the hls URL is prepared if it is non-empty, otherwise
     * the plain video URL is, and playUrlType records which one was chosen.
     */
    fun playEntity(entity: RecoVideoEntity, position: Int) {
        // With autoPlay off, the request is parked in pendingPlay and the player is paused; a
        // later playCurrent runs it.
        if (autoPlay) {
            pendingPlay = false
            Logger.d(StringDecoder.decode("xhs(-lo)g"), StringDecoder.decode("sta(rt )url* ") + entity.videoUrl)
            if (entity.hls.isNullOrEmpty()) {
                getPlayer().prepare(entity.videoUrl ?: StringDecoder.decode(""), true)
                playUrlType = StringDecoder.decode("mp4")
            } else {
                getPlayer().prepare(entity.hls ?: StringDecoder.decode(""), true)
                playUrlType = StringDecoder.decode("m3u(8")
            }

            // The exposure and session work runs in the activity's lifecycle scope, and only if
            // the context is a FragmentActivity.
            val owner: LifecycleOwner? = context as? FragmentActivity
            if (owner != null) {
                owner.lifecycle.coroutineScope.launch {
                    playWhenVisible(this@VideoRecoAdapter, entity)
                }
            }

            if (entities.size > position + 1) {
                val nextEntity = entities[position + 1]
            }

            // Play start is reported with the URL type just chosen.
            VideoAnalytics.reportPlayStart(
                entity.uid ?: StringDecoder.decode(""),
                entity.itemId ?: StringDecoder.decode(""),
                playUrlType
            )
        } else {
            pendingPlay = true
            pausePlayer()
        }
    }

    /**
     * Handles a tap on the call overlay: it logs the click, sets the call source, and starts a
     * call from the video tab.
     */
    class CallClickListener(
        private val view: SVGAImageView,
        private val adapter: VideoRecoAdapter,
        private val itemLayout: View,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Disabled on every tap and re-enabled 600 ms later, so that repeated taps cannot
            // start several calls.
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                val event = createPageEvent(entity)
                event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("cal(l_b)t"))
                EventReporter.dispatchWithDefaults(event)

                EventTracker.logVideoWallScan(
                    StringDecoder.decode("cli(ck_)cal*l"),
                    StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                    entity.uid ?: StringDecoder.decode(""),
                    entity.itemId ?: StringDecoder.decode(""),
                    adapter.getPlayer().duration.toString(),
                    PlayTimer.getPlayedMillis().toString(),
                    sessionId
                )
                VideoAnalytics.reportCallClick(
                    entity.uid ?: StringDecoder.decode(""),
                    entity.itemId ?: StringDecoder.decode("")
                )
                val context = adapter.context
                if (context is FragmentActivity) {
                    val scene = EventScene.VideoTab
                    // The call source is the decoded video-tab value for anchors in living status
                    // and the empty decoded value for the rest.
                    if (entity.isLivingStatus()) {
                        CallEntry.source = StringDecoder.decode("Vid(eoT)ab")
                    } else {
                        CallEntry.source = StringDecoder.decode("")
                    }
                    // The call starts only from a FragmentActivity, and isRetry carries the
                    // entity's canExperienceCall flag.
                    startCall(
                        context, entity.uid ?: StringDecoder.decode(""), scene = scene,
                        isRetry = entity.canExperienceCall
                    )
                }
            }
            view.postDelayed(Runnable { view.isClickable = true }, 600L)
        }

    }

    /**
     * Logs a follow action and sends the follow request for the entity's uid with a decoded source
     * value.
     */
    class FollowClickListener(
        private val view: ImageView,
        private val adapter: VideoRecoAdapter,
        private val itemLayout: View,
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                val event = createPageEvent(entity)
                event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("fol(low"))
                EventReporter.dispatchWithDefaults(event)

                FollowCache.instance
                    .sendRequest(entity.uid ?: StringDecoder.decode(""), StringDecoder.decode("vid(eo_)tab"))
            }
            // Re-enabled after 600 ms whether or not an entity was found.
            view.postDelayed(FollowEnableRunnable(view), 600L)
        }


    }

    /**
     * Restores clickability after the follow button's 600 ms lockout.
     */
    class FollowEnableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * Handles a tap on the whole item; the existing inline comment describes its branches.
     */
    class ItemClickListener(
        private val view: View,
        private val adapter: VideoRecoAdapter, private val itemLayout: View, private val playIcon: ImageView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                // During active playback a tap navigates, or does nothing in restricted mode.
                // Otherwise the tap resumes the player and hides the play icon.
                if (adapter.getPlayer().isActivelyPlaying()) {
                    if (!adapter.isRestricted) {
                        // The live room opens only when the anchor is living and the live tab is
                        // enabled. In every other case the tap during playback opens the profile
                        // instead.
                        if (entity.isLivingStatus() && LiveConfig.showLiveTab) {
                            val liveSession = requireService(LiveSession::class.java) as LiveSession
                            val activity = adapter.context as Activity
                            val from = StringDecoder.decode("fro(m_i)mag*e")
                            liveSession.startLiveWithDefaults(
                                activity, null, from, -1, arrayListOf(
                                    entity.uid ?: StringDecoder.decode("")
                                )
                            )
                            EventTracker.logVideoWallScan(
                                StringDecoder.decode("cli(ck_)liv*e"),
                                StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                                entity.uid ?: StringDecoder.decode(""),
                                entity.itemId ?: StringDecoder.decode(""),
                                adapter.getPlayer().duration.toString(),
                                PlayTimer.getPlayedMillis().toString(),
                                sessionId
                            )
                        } else {
                            // openProfile logs the profile click with its own sub-action and
                            // starts the profile request.
                            openProfile(adapter, entity)
                        }
                    }
                } else {
                    adapter.getPlayer().resumePlayback()
                    ViewUtils.hide(playIcon)
                }
            }
            // The item stays unclickable for 600 ms after each tap.
            view.postDelayed(ItemEnableRunnable(view), 600L)
        }
    }

    /**
     * Restores the item's clickability after its 600 ms lockout.
     */
    class ItemEnableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * Opens the report menu for the item's uid. The flow starts only from a FragmentActivity, and
     * its outcome is handled by ReportDialogCallback.
     */
    class MoreClickListener(
        private val view: ImageView, private val adapter: VideoRecoAdapter, private val itemLayout: View
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                val event = createPageEvent(entity)
                event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("mor(e"))
                EventReporter.dispatchWithDefaults(event)

                val fragmentActivity = adapter.context as? FragmentActivity
                if (fragmentActivity != null) {
                    ReportDialogs.launchReportFlow(
                        fragmentActivity,
                        entity.uid ?: StringDecoder.decode(""),
                        ReportDialogCallback(adapter, entity)
                    )
                }
            }
            view.postDelayed(MoreEnableRunnable(view), 600L)
        }
    }

    /**
     * Restores the more button's clickability after its 600 ms lockout.
     */
    class MoreEnableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * Holder with no instances for the played-time calculation over the companion's shared timing
     * fields.
     */
    class PlayTimer private constructor() {
        companion object {
            /**
             * Adds the running interval to the accumulated time while playback is active. For
             * example, with playedMillis 3000, a start mark of 10000 and now at 12500, the result
             * is 12500 + 3000 - 10000 = 5500 ms.
             */
            fun getPlayedMillis(): Long {
                val played: Long
                // A start mark of zero or less means nothing is playing, so only the stored total
                // is returned.
                if (playStartMillis <= 0L) {
                    played = playedMillis
                } else {
                    played = SystemClock.elapsedRealtime() + playedMillis - playStartMillis
                }
                return played
            }
        }

    }

    /**
     * Player callbacks for one item view. Each callback resolves the current entity through the
     * item layout's tag, updates its play state and views, and reports playback analytics.
     * durationRef keeps the duration captured when playback last started, as a fallback for the
     * completion report.
     */
    class ItemPlayerListener(
        private val loadingView: SVGAImageView,
        private val coverImage: ImageView, private val playIcon: ImageView, private val itemLayout: View,
        private val adapter: VideoRecoAdapter,
        private val durationRef: Ref.LongRef, private val progressBar: ProgressBar
    ) : PlayerListener {

        /**
         * On error it logs, and if the activity is still alive it hides progress, shows the
         * loading animation, marks the entity errored and reports the message. A null message is
         * reported as the empty fallback string.
         */
        override fun onError(error: Exception?) {
            val tag = StringDecoder.decode("xhs(-lo)g")
            LogFormatter.logError("onP(lay)erE*rro+r ", StringBuilder(), error, Logger, tag)

            // Views are left untouched once the activity is destroyed.
            if (ActivityUtils.isDestroyed(adapter.context)) {
                return
            }
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                ViewUtils.hide(progressBar)
                ViewUtils.show(loadingView)
                entity.playState.isPlayError = true
                VideoAnalytics.reportPlayError(
                    entity.uid ?: StringDecoder.decode(""),
                    entity.itemId ?: StringDecoder.decode(""),
                    error?.message ?: StringDecoder.decode("")
                )

                val error2 = StringDecoder.decode("han(dle)Pla*yEr+ror,,") + entity.videoUrl
                Logger.e(adapter.TAG, error2)
            }
        }

        /**
         * Reacts to the player state names by comparing them against decoded strings; unknown
         * states only get logged.
         */
        override fun onSourceChanged(state: String) {
            AppBootstrap.appendConcatAndLog(
                "onP(lay)erS*tat+eCh,ang-ed=",
                state,
                Logger,
                StringDecoder.decode("xhs(-lo)g")
            )

            val entity = getEntityFromView(adapter, itemLayout) ?: return
            when (state) {
                // While buffering, the error flag is cleared, and the loading animation returns
                // only for a video that has already rendered. Before the first render, bindItem
                // has already shown it.
                StringDecoder.decode("STA(TE_)BUF*FER+ING") -> {
                    entity.playState.isPlayError = false
                    if (entity.playState.mHasRenderSuccess) {
                        ViewUtils.show(loadingView)
                    }
                }

                // On READY, a first-render flow event is sent only while the shared play count is
                // at most 1.
                StringDecoder.decode("STA(TE_)REA*DY") -> {
                    val uid = entity.uid ?: StringDecoder.decode("")
                    val itemId = entity.itemId ?: StringDecoder.decode("")
                    val urlType = adapter.playUrlType
                    // Only the first rendered videos are reported.
                    if (VideoAnalytics.playCount <= 1) {
                        val helperTag = StringDecoder.decode("dq-(Vid)eoS*tat+icH,elp-er")
                        val fromPrefix = StringDecoder.decode("fro(m=")
                        Logger.d(helperTag, fromPrefix + PageTracker.getPage())
                        // Measured from VideoAnalytics.lastStartTime, which the ENDED branch below
                        // sets, so after a video ends the next READY reports the gap since that
                        // end.
                        val elapsed = System.currentTimeMillis() - VideoAnalytics.lastStartTime
                        val helperTag2 = StringDecoder.decode("dq-(Vid)eoS*tat+icH,elp-er")
                        val builder = StringBuilder()
                        ListFormatter.appendLong("rep(ort)Fir*stR+end,er\uff0c-dur.ati/on=", builder, elapsed, ",mP(lay)Cou*nt=")
                        Logger.d(helperTag2, builder.append(VideoAnalytics.playCount).toString())
                        val event = EventRecord(StringDecoder.decode("vid(eo_)flo*w"))
                        EventLogHelper.putPair(
                            event,
                            ListFormatter.putLongAndGet(
                                elapsed, event,
                                RecordTime.recordTime("vid(eo_)rea*dy", event, StringDecoder.decode("sub(_ty)pe"), "dur(ati)on"),
                                "anc(hor)_ui*d"
                            ), uid, "ite(m_i)d", itemId
                        )
                        EventLogHelper.putPair(event, StringDecoder.decode("ses(sio)nId"), VideoAnalytics.sessionId, "typ(e", urlType)
                        event.putParam(StringDecoder.decode("fro(m"), PageTracker.getPage())
                        EventReporter.dispatchWithDefaults(event)
                    }
                }

                // Marks the end time that the next READY duration is measured from.
                StringDecoder.decode("STA(TE_)END*ED") -> {
                    VideoAnalytics.lastStartTime = System.currentTimeMillis()
                }
            }
        }

        /**
         * Keeps the shared play timer and the entity's isPlaying flag in step with the player, and
         * clears the overlays once frames are playing.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Start sets the mark. Stop folds the interval into playedMillis and clears the mark,
            // but only if a mark exists, so a second stop adds nothing twice. For example, a start
            // at 10000 and a stop at 14000 with 2000 already stored gives 6000.
            if (isPlaying) {
                playStartMillis = SystemClock.elapsedRealtime()
            } else if (playStartMillis > 0L) {
                playedMillis = SystemClock.elapsedRealtime() - playStartMillis + playedMillis
                playStartMillis = 0L
            }

            val tag = StringDecoder.decode("xhs(-lo)g")
            val builder = StringBuilder()
            BuilderHelper.appendFlag("onI(sPl)ayi*ngC+han,ged-=", builder, isPlaying, "  i(vCo)ver*=")
            Logger.d(tag, builder.append(AppUtils.isVisible(coverImage)).toString())
            val entity = getEntityFromView(adapter, itemLayout) ?: return
            entity.playState.isPlaying = isPlaying
            // The duration is captured when playback starts, for use as the completion fallback;
            // the cover, loading and play icon are hidden so the video shows through.
            if (isPlaying) {
                durationRef.element = adapter.getPlayer().duration
                ViewUtils.hide(loadingView)
                ViewUtils.hide(coverImage)
                ViewUtils.hide(playIcon)
                Logger.d(
                    StringDecoder.decode("xhs(-lo)g"),
                    StringDecoder.decode("hid(eRe)ady*Vie+w ") + (itemLayout.tag as Int)
                )
            }
        }

        /**
         * Updates the row's progress bar and reports completion once near the end.
         */
        override fun onPositionChanged(position: Long, duration: Long) {
            // A negative duration means the length is not known yet, so the update is ignored.
            if (duration < 0L) {
                return
            }

            if (getEntityFromView(adapter, itemLayout) != null) {
                // Millisecond values are narrowed to Int for the progress bar's range.
                progressBar.max = duration.toInt()
                progressBar.progress = position.toInt()
                ViewUtils.show(progressBar)
            }
            // The last second counts as the end: for a duration of 15000, a position of 14100
            // gives 15100 > 15000, so completion is reported.
            if (position + 1000 > duration) {
                var currentDuration = adapter.getPlayer().duration
                // A player duration of zero or less, or one at Int.MAX_VALUE or above, is not
                // used; the duration captured at play start is reported instead.
                if (currentDuration <= 0L || currentDuration >= Int.MAX_VALUE) {
                    currentDuration = durationRef.element
                }
                val entity = getEntityFromView(adapter, itemLayout)
                // mHasPlayEnd makes the completion report fire once per entity even though
                // positions keep arriving near the end.
                if (entity != null && !entity.playState.mHasPlayEnd) {
                    VideoAnalytics.reportPlayComplete(
                        currentDuration,
                        entity.uid ?: StringDecoder.decode(""),
                        entity.itemId ?: StringDecoder.decode("")
                    )
                    entity.playState.mHasPlayEnd = true
                }
            }
        }

        /**
         * The first frame clears the error flag and sets mHasRenderSuccess, which changes how
         * buffering and binding treat the loading animation later.
         */
        override fun onRenderedFirstFrame() {
            Logger.info(StringDecoder.decode("Vid(eoW)all*Ada+pte,r"), StringDecoder.decode("onR(end)ere*dFi+rst,Fra-me"))

            val entity = getEntityFromView(adapter, itemLayout) ?: return
            entity.playState.isPlayError = false
            entity.playState.mHasRenderSuccess = true

            // The shared total duration is overwritten with this video's length on each first
            // render.
            VideoAnalytics.totalDuration = adapter.getPlayer().duration

            VideoAnalytics.reportFirstRender(
                entity.uid ?: StringDecoder.decode(""),
                entity.itemId ?: StringDecoder.decode(""),
                adapter.playUrlType
            )
        }

    }

    /**
     * Opens the profile from the avatar unless restricted mode is on; in restricted mode it still
     * locks the avatar for 600 ms.
     */
    class ProfileClickListener(
        private val view: ImageView,
        private val adapter: VideoRecoAdapter, private val itemLayout: View
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            if (!adapter.isRestricted) {
                val entity = getEntityFromView(adapter, itemLayout)
                if (entity != null) {
                    openProfile(adapter, entity)
                }
            }
            view.postDelayed(ProfileEnableRunnable(view), 600L)
        }
    }

    /**
     * Restores the avatar's clickability after its 600 ms lockout.
     */
    class ProfileEnableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * Outcome handler for the report flow. Both outcomes log an event and reload the videos
     * through the host.
     */
    class ReportDialogCallback(
        private val adapter: VideoRecoAdapter, private val entity: RecoVideoEntity
    ) : ReportMenuCallback {


        /**
         * Reloads with true so that the list reflects the finished action.
         */
        override fun onSuccess() {
            val event = createPageEvent(entity)
            event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("rep(ort"))
            EventReporter.dispatchWithDefaults(event)

            adapter.host.loadVideos(true)
        }

        /**
         * Tags the event with the item id and a different sub-action than onSuccess, then reloads
         * the same way.
         */
        override fun onFailure() {
            val event = createPageEvent(entity)
            event.putParam(StringDecoder.decode("ite(m_i)d"), entity.itemId)
            event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("blo(ck"))
            EventReporter.dispatchWithDefaults(event)

            adapter.host.loadVideos(true)
        }
    }

    /**
     * Handles the greet button. Depending on interviewee status, greeting status and repurchase
     * state, it sends a greeting, opens a chat room or opens payment, and it logs an IM click only
     * for the cases matched by the condition further down.
     */
    class SayHiClickListener(
        private val view: ImageView,
        private val adapter: VideoRecoAdapter, private val itemLayout: View, private val badge: ImageView,
        private val animation: SVGAImageView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                val event = createPageEvent(entity)
                event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("say(_hi"))
                EventReporter.dispatchWithDefaults(event)

                val fragmentActivity = adapter.context as? FragmentActivity
                if (fragmentActivity != null) {
                    val uid = entity.uid ?: StringDecoder.decode("")
                    val greetingStatus = entity.greetingStatus
                    val groupType = ChatGroupType.VideoTab
                    val greetSource = GreetSource.FromVideoTab
                    val scene = EventScene.VideoTab
                    val page = adapter.pageInfo
                    // The handler gets the status badge and its animation view, so the sayHi
                    // result can update this row's icon.
                    val greetingHandler = GreetingStatusHandler(entity, badge, animation)

                    // Interviewees always call openRoom with the VideoTab group; other users get
                    // ValdaZo.
                    if (!CommonUtils.isInterviewee()) {
                        val logTag = StringDecoder.decode("Say(HiU)til")
                        LogUtils.logWithValue("cli(ck )cha*tIc+, s,tat-us:", StringBuilder(), greetingStatus, logTag)
                        // Status 0 sends a greeting and shows the greeting dialog, 1 opens a
                        // ValdaZo room, and 2 opens the payment page.
                        when (greetingStatus) {
                            0 -> {
                                fragmentActivity.lifecycle.coroutineScope.launch {
                                    sayHi(greetSource, uid, fragmentActivity, scene, greetingHandler)
                                }
                                GreetingDialog.show(fragmentActivity, uid)
                            }

                            1 -> {
                                RoomLauncher.launch(fragmentActivity, uid, ChatGroupType.ValdaZo, page, null, null, 48)
                            }

                            2 -> {
                                PayLauncher.launchPayDefault(fragmentActivity, scene, uid)
                            }

                            else -> {
                                // For any other status, a repurchaser, whether by the UserManager
                                // flag or by the stored user info, gets the room; everyone else
                                // gets a greeting plus the dialog.
                                if (!UserManager.isRepurchase()) {
                                    val info = UserManager.getUserInfo()
                                    if (info == null || !info.isRepurchase()) {
                                        fragmentActivity.lifecycle.coroutineScope.launch {
                                            sayHi(greetSource, uid, fragmentActivity, scene, greetingHandler)
                                        }
                                        GreetingDialog.show(fragmentActivity, uid)
                                    } else {
                                        RoomLauncher.launch(fragmentActivity, uid, ChatGroupType.ValdaZo, page, null, null, 48)
                                    }
                                } else {
                                    RoomLauncher.launch(fragmentActivity, uid, ChatGroupType.ValdaZo, page, null, null, 48)
                                }
                            }
                        }
                    } else {
                        RoomLauncher.launch(fragmentActivity, uid, groupType, page, null, null, 48)
                    }

                    // The IM click is logged for interviewees, for status 1, and for statuses
                    // other than 0 and 2 when the stored user info reports a repurchase. The
                    // status is read again at this point, after the branch above has run.
                    val currentStatus = entity.greetingStatus
                    val info = UserManager.getUserInfo()
                    val repurchased = info != null && info.isRepurchase()
                    if (CommonUtils.isInterviewee() ||
                        currentStatus == 1 ||
                        currentStatus != 0 && currentStatus != 2 && repurchased
                    ) {
                        EventTracker.logVideoWallScan(
                            StringDecoder.decode("cli(ck_)im"),
                            StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                            entity.uid ?: StringDecoder.decode(""),
                            entity.itemId ?: StringDecoder.decode(""),
                            adapter.getPlayer().duration.toString(),
                            PlayTimer.getPlayedMillis().toString(),
                            sessionId
                        )
                    }
                }
            }

            // The greet button stays unclickable for 600 ms after each tap.
            view.postDelayed(SayHiEnableRunnable(view), 600L)
        }
    }

    /**
     * Restores the greet button's clickability after its 600 ms lockout.
     */
    class SayHiEnableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    /**
     * Animation listener that reacts only to the end of playback.
     */
    class SvgaCallback(private val animation: SVGAImageView,
        private val badge: ImageView
    ) : FollowCallback {
        override fun onStart() {}

        /**
         * When the animation finishes, it is replaced by the static badge showing the i0o icon.
         */
        override fun onEnd() {
            ViewUtils.hide(animation)
            ViewUtils.show(badge)
            badge.setImageResource(R.mipmap.i0o)
        }

        override fun onPause() {}

        override fun onStop() {}
    }

    /**
     * Same profile action as openProfile, with its own sub-action value.
     */
    class UserInfoClickListener(private val view: TextView,
        private val adapter: VideoRecoAdapter, private val itemLayout: View) : View.OnClickListener {
        override fun onClick(p0: View?) {
            view.isClickable = false
            val entity = getEntityFromView(adapter, itemLayout)
            if (entity != null) {
                val event = createPageEvent(entity)
                event.putParam(StringDecoder.decode("sub(_ac)tio*n"), StringDecoder.decode("use(r_i)nfo*_na+me"))
                EventReporter.dispatchWithDefaults(event)

                EventTracker.logVideoWallScan(
                    StringDecoder.decode("cli(ck_)pro*fil+e"),
                    StringDecoder.decode(if (entity.isReal) "anc(hor" else "rob(ot"),
                    entity.uid ?: StringDecoder.decode(""),
                    entity.itemId ?: StringDecoder.decode(""),
                    adapter.getPlayer().duration.toString(),
                    PlayTimer.getPlayedMillis().toString(),
                    sessionId
                )
                // An entity without a uid still starts the request, with the empty fallback string
                // as its uid.
                DeviceUtils.startRequest(adapter.context, entity.uid ?: StringDecoder.decode(""),
                    adapter.pageInfo
                )
            }
            view.postDelayed(Runnable { view.isClickable = true }, 600L)
        }
    }

}
