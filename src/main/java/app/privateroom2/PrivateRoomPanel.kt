package app.privateroom2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.badge.UserBadges
import app.call2.UserStatusUpdateEvent
import kotlinx.coroutines.launch
import app.coroutine.intrinsics.CommonUtils
import app.device2.PrivateRoomBaseFragment
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import app.events.RegisterEventBus
import app.image.target.ImageLoader
import app.session2.ViewModelScopes
import app.live.privatecall.CallRingFragment
import app.session2.DialogUtils
import app.storage.ActivityUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.viewmodel.PrivateRoomCallViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.user.UserInfo
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
class PrivateRoomPanel : PrivateRoomBaseFragment() {
    
    var userInfo: UserInfo? = null
    
    lateinit var viewModel7 : PrivateRoomCallViewModel
    
    lateinit var profileButton: ImageView

    lateinit var leaveButton: ImageView

    lateinit var nameView: MarqueeTextView

    lateinit var themeBackground: ImageView

    lateinit var avatarImage: ImageView

    lateinit var levelView: TextView

    lateinit var countryFlag: ImageView

    override fun initViews() {
    
    }

    override fun initData() {
        val view: View = rootView
        profileButton = view.findViewById<ImageView>(R.id.nia)
        leaveButton = view.findViewById<ImageView>(R.id.nr5)
        val headerLayout = view.findViewById<ConstraintLayout>(R.id.oey)
        val footerLayout = view.findViewById<ConstraintLayout>(R.id.oe2)
        nameView = view.findViewById<MarqueeTextView>(R.id.g08)
        themeBackground = view.findViewById<ImageView>(R.id.o27)
        avatarImage = view.findViewById<ImageView>(R.id.nip)
        levelView = view.findViewById<TextView>(R.id.g00)
        countryFlag = view.findViewById<ImageView>(R.id.nrm)
        val statusEffectView = view.findViewById<LottieAnimationView>(R.id.ogy)
        val contentLayout = view.findViewById<ImageView>(R.id.o07)
        val backgroundImage = view.findViewById<LinearLayout>(R.id.o34)
        val timerView = view.findViewById<Chronometer>(R.id.n66)
        val profileTapLabel = view.findViewById<ImageView>(R.id.nru)
        // Fetched from hostActivity, so every fragment of that activity shares this instance.
        viewModel7 = ViewModelProvider(hostActivity).get(PrivateRoomCallViewModel::class.java)
        val ringFragment = CallRingFragment(rootView, this, false)
        ringFragment.callStatus = -1
        ringFragment.setup()
        // The host must be a PrivateRoomActivity, or this cast throws.
        val roomParams = (hostActivity as PrivateRoomActivity).privateCallInfo
        Logger.d(
            AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent"),
            AppHelper.removeMarkers("pri(vat)eRo*omI+nfo,=") + roomParams
        )
        val isAnchor = CommonUtils.isInterviewee()
        // The resolved info depends on whether this user is the interviewee. userInfo may be null,
        // so every read below is null-safe and the profile click then joins nothing.
        val resolveInfo = roomParams?.resolveInfo(isAnchor)
        val userInfo2 = resolveInfo?.getUserInfo()
        this.userInfo = userInfo2
        Logger.d(
            AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent"),
            AppHelper.removeMarkers("anc(hor)Inf*o=") + userInfo2
        )
        val newDescription = roomParams.getRoomInfo()?.getTitle()
        // A missing title shows empty text rather than a stale one.
        nameView.setText(newDescription ?: AppHelper.removeMarkers(""))
        // A TextView marquee only scrolls while the view is selected, so selection is set before
        // the marquee is turned on.
        nameView.setSelected(true)
        nameView.setMarquee(true)
        val avatarUrl = userInfo2?.getAvatar()
        // The first callback shows the sl7 resource, and the second shows the loaded drawable.
        ImageLoader.loadWithListeners(
            hostContext,
            avatarImage,
            avatarUrl,
            { avatarImage.setImageResource(R.mipmap.sl7) },
            { arg0: Drawable? ->
                avatarImage.setImageDrawable(
                    arg0
                )
            })
        val age = userInfo2?.getAge()
        UserBadges.bindGenderBadge(levelView, age, userInfo2?.getGenderCode())
        val rankImage = Glide.with(countryFlag.getContext()).load(userInfo2?.getCountry()?.getImage())
        rankImage.into(countryFlag)
        val themeRequest = Glide.with(
            themeBackground.getContext()
        )
            .load(roomParams.getRoomInfo()?.getUseTheme()?.getTitleIconUrl())
        themeRequest.into(themeBackground)
        val isAnchor3 = CommonUtils.isInterviewee()
        // The follow status is fetched only for non-interviewees. The result reaches followUpdate,
        // which may hide profileButton.
        if (!isAnchor3) {
            // The lifecycle scope cancels the fetch when this fragment is destroyed.
            val lifecycleScope3 = lifecycle.coroutineScope
            val statusUpdater = FollowStatusFetcher(this, null)
            lifecycleScope3.launch(block = statusUpdater as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
        }
    }

    override fun initToolbar() {
        ClickListeners.setClickListener(
            profileButton,
            object : Function1<View?, Unit> {
                override fun invoke(v: View?) {
                    // userInfo is read at click time, so the click sees the value set in initData.
                    val userInfo2 = userInfo
                    val uidString: String? = userInfo2?.getUidString()
                    if (uidString != null) {
                        // A null or empty uid skips the join, but the click is still logged below.
                        if (uidString.length != 0) {
                            val privateRoomJoiner = PrivateRoomJoiner(
                                uidString,
                                this@PrivateRoomPanel,
                                null
                            )
                            // The join runs in roomViewModel's scope rather than this fragment's
                            // lifecycle scope.
                            ViewModelScopes.getViewModelScope(roomViewModel).launch(block = privateRoomJoiner)
                        }
                    }
                    val s1 = AppHelper.removeMarkers("cli(ck")
                    // A null uid becomes the text "null" here, because toString is called on a
                    // nullable value.
                    val uid = userInfo?.getUid().toString()
                    val roomId = AppHelper.removeMarkers("0")
                    val params = baseParams
                    // A null baseParams likewise gives the room type "null".
                    val roomType = params?.getRoomType().toString()
                    val bean = baseParams
                    var extras: String? = null
                    if (bean != null) {
                        extras = androidx.recyclerview.widget.wb.`is`(bean)
                    }
                    // extras is null when baseParams is null or the conversion returns null, and
                    // in that case the fallback string is used.
                    if (extras == null) {
                        extras = AppHelper.removeMarkers("")
                    }
                    EventTracker.logLiveLike(s1, uid, roomId, roomType, extras)
                }
            }
        )
        ClickListeners.setClickListener(
            leaveButton,
            object : Function1<View?, Unit> {
                override fun invoke(v: View?) {
                    val flag = DEFAULT_FLAG
                    // The dialog is shown only while the host activity is still around, because
                    // showing a dialog on a finished activity throws.
                    if (!ActivityUtils.isActivityGone(hostActivity)) {
                        DialogUtils.showConfirmDialog(
                            hostActivity,
                            ResourceUtils.getString(R.string.fi2),
                            ResourceUtils.getString(R.string.ivw),
                            ResourceUtils.getString(R.string.iva),
                            null,
                            CloseEventLambda(this@PrivateRoomPanel),
                            null,
                            176
                        )
                    }
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.rqn
    }
   
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun followUpdate(userStatusUpdateEvent: UserStatusUpdateEvent) {
        Logger.d(
            AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent"),
            AppHelper.removeMarkers("fol(low)Upd*ate+ fo,llo-wSt.atu/s=") + userStatusUpdateEvent.targetUserId
        )
        // A false status leaves the button as it is; nothing in this class shows it again.
        if (userStatusUpdateEvent.followStatus) {
            ViewUtils.hide(profileButton)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
