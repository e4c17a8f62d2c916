/*
 * Drives the gem box widget of a live room. It binds a closed-state and an open-state set of views
 * (progress bar, hint, Lottie icon, layout) and switches between them from view model status. It
 * also opens the reward dialog on clicks and flies an icon between the box and the screen centre.
 * onRoomInfoUpdated rebinds views, resets status and starts a job that waits for the permission
 * checker's flag before observing gem box data; bus events restart or cancel that observation. The
 * observers in observeRoomInfo turn status, progress, game info and finish signals into view
 * changes, and the dialog and timer paths must set isGameOpen and startAnchor before
 * playGemBoxAnimation reads them.
 */
package app.live.room

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.call2.AnchorLevelEvent
import app.live.ui2.GemBoxAnimListener as AnimatorEndListener
import app.live.room.ClickDebounceListener as GemBoxClickListener
import app.live.room.FlagToggleCallback as GemBoxAnimCallback
import bundles.BundleWriter as BundleHelper
import app.eventbus.EventBus as BusHelper
import app.eventbus.Subscribe as RegisterBus
import com.airbnb.lottie.LottieAnimationView
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.GemBoxAnimView
import app.model4.TaggedValueC as CommonEvent
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.filter.LogConstants as DebugConfig
import org.greenrobot.eventbus.Subscribe as Subscriber
import feature.FeatureConfig
import app.upload2.GameStatusEvent
import gembox.GameThemeViewModel
import app.viewmodel.GemBoxViewModel2 as GemBoxViewModel
import app.obvoro.LiveResultDialog as GemBoxDialog
import app.device2.RoomActivity as RoomHostActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.audio2.Logger as LevelLog
import app.audio2.Logger
import app.audio2.Logger as MessageLog
import builders.BuilderHelper as FlagText
import org.greenrobot.eventbus.ThreadMode
import app.model3.TaggedValue as LiveRoomEvent
import display.ScreenSize
import app.text.StringDecoder
import app.strings.StringAppender as ValueText
import app.logtext.LongMessage as TimeText
import app.util2.AppUtils as DateHelper
import app.analytics3.EventTracker as TrackHelper
import app.storage.ActivityUtils
import app.storage.KvStore as PrefsStore
import app.storage.AppUtils as VisibilityUtils
import app.ui.util.ViewUtils as ViewHelper

/**
 * Controller for managing the gem box within the live room UI.
 * 
 * This class handles:
 * - Displaying the gem box UI elements
 * - Managing user interactions with the gem box
 * - Showing the gem reward dialog (GemBoxDialog)
 * - Animating the gem collection effect
 * 
 */
@RegisterBus
class RoomGemBoxController(
    view: View, lifecycleOwner: LifecycleOwner
) : LiveRoomController(view, lifecycleOwner) {
    
    /**
     * Activity-scoped view model assigned in initViewModels. Every other method dereferences it,
     * so initViewModels has to run first or the lateinit access throws.
     */
    lateinit var gemBoxViewModel: GemBoxViewModel
    /**
     * Activity-scoped store that gets its game id from the chosen game info in the gem box flow
     * observer; calls on it are skipped while it is null.
     */
    var gameInfoStore: GameThemeViewModel? = null

    /**
     * Closed-state views, bound in initViews only where isEntRoomTypeRcom holds and left null
     * otherwise, so every use goes through a safe call.
     */
    var lottieClosed: LottieAnimationView? = null
    var layoutClosed: ConstraintLayout? = null
    var progressClosed: ProgressBar? = null
    var hintClosed: View? = null

    /**
     * Open-state views, bound either from the host activity's bottom root view by bindOpenViews or
     * from rootView in onRoomInfoUpdated, depending on room type.
     */
    var lottieOpen: LottieAnimationView? = null
    var layoutOpen: ConstraintLayout? = null
    var progressOpen: ProgressBar? = null
    var hintOpen: View? = null

    /**
     * Animation layer looked up on the activity in initViews. While it is null,
     * playGemBoxAnimation does nothing at all, not even the end callback.
     */
    var gemBoxView: GemBoxAnimView? = null

    /**
     * Holds the one running wait-then-observe coroutine; every restart cancels the previous job
     * before launching a new one.
     */
    var cloudJob: Job? = null
    /**
     * Weak so the controller does not keep a dismissed dialog alive. It is read to check isShowing
     * before animating and to dismiss the dialog on release.
     */
    var boxDialogRef: WeakReference<GemBoxDialog>? = null
    /**
     * Direction of the next flight: true moves the icon from the box to the screen centre, false
     * from the centre to the box. It is set right before each playGemBoxAnimation call.
     */
    var startAnchor: Boolean = true

    /**
     * Only the first 4139 event sees true. It is cleared after every such event, so that first
     * event never restarts observation.
     */
    var firstCheck = true
    /**
     * Copied from updateRewardState's argument; it picks which Lottie icon anchors the flight.
     */
    var isGameOpen = false

    /**
     * Binds the open-state views from the host activity if they are not bound yet.
     */
    fun bindOpenViews() {
        // Binding only happens while layoutOpen is null, so repeated calls from updateRewardState
        // do nothing once bound; onRoomInfoUpdated nulls it to force a rebind.
        if (layoutOpen == null) {
            (activity as? RoomHostActivity)?.let {
                it.bottomRootView?.apply {
                    progressOpen = findViewById(R.id.osc)
                    hintOpen = findViewById(R.id.osd)
                    lottieOpen = findViewById(R.id.ogi)
                    layoutOpen = findViewById(R.id.nj3)

                    // The icon gets its own click listener built with this controller, while the
                    // progress bar and hint get the throttled dialog listener.
                    lottieOpen?.let { lottie ->
                        lottie.setOnClickListener(GemBoxClickListener(lottie, this@RoomGemBoxController))
                    }
                    bindClickListener(progressOpen)
                    bindClickListener(hintOpen)
                }
            }
        }
    }

    /**
     * Makes a view open the reward dialog in closed-state mode, which also tracks a click; a null
     * view is ignored.
     */
    fun bindClickListener(view: View?) {
        view?.let { v ->
            v.setOnClickListener {
                // Clicks stay off for 600 ms after a tap, so a double tap cannot open or track the
                // dialog twice; the delayed post turns them back on.
                v.isClickable = false
                showRewardDialog(isOpen = false)
                v.postDelayed({ v.isClickable = true }, 600)
            }
        }
    }

    /**
     * Updates the visibility of the gem box layout based on the "isOpen" state.
     *
     * @param isOpen True if game is open, false otherwise.
     */
    fun updateLayoutVisibility(isOpen: Boolean) {
        // Neither layout shows while the permission checker's flag is false. Example: isOpen true
        // with the flag true shows layoutOpen and hides layoutClosed; with the flag false both are
        // hidden whatever isOpen is.
        val isServiceChargeOpen = roomViewModel.permissionChecker.isMicUserOnline.value
        layoutClosed?.let { VisibilityUtils.setVisible(it, !isOpen && isServiceChargeOpen) }
        layoutOpen?.let { VisibilityUtils.setVisible(it, isOpen && isServiceChargeOpen) }
    }

    /**
     * Plays the gem box animation: moves a mipmap icon from the start to the end position.
     */
    fun playGemBoxAnimation() {
        // Both points start at (0, 0) and stay there when the anchor Lottie view is null; the
        // validity check below then decides whether to animate.
        var startPoint = intArrayOf(0, 0)
        var endPoint = intArrayOf(0, 0)

        val width: Int
        val height: Int

        if (isGameOpen) {
            when {
                // getLocationOnScreen writes the view's screen x and y into the array. The other
                // point is the screen centre, e.g. (540, 1170) on a 1080 by 2340 screen.
                startAnchor -> {
                    lottieOpen?.getLocationOnScreen(startPoint)
                    endPoint = intArrayOf(ScreenSize.width / 2, ScreenSize.height / 2)
                }
                else -> {
                    lottieOpen?.getLocationOnScreen(endPoint)
                    startPoint = intArrayOf(ScreenSize.width / 2, ScreenSize.height / 2)
                }
            }
            // The flying icon takes the anchor's size; a null anchor gives 0 by 0.
            width = lottieOpen?.width ?: 0
            height = lottieOpen?.height ?: 0
        } else {
            when {
                startAnchor -> {
                    lottieClosed?.getLocationOnScreen(startPoint)
                    endPoint = intArrayOf(ScreenSize.width / 2, ScreenSize.height / 2)
                }
                else -> {
                    lottieClosed?.getLocationOnScreen(endPoint)
                    startPoint = intArrayOf(ScreenSize.width / 2, ScreenSize.height / 2)
                }
            }
            width = lottieClosed?.width ?: 0
            height = lottieClosed?.height ?: 0
        }

        val animView = gemBoxView
        if (animView != null) {
            // Created up front so both the animation end and the invalid-points branch report
            // through the same callback.
            val onAnimEnd = GemBoxAnimCallback(this)
            // Both positions have to be valid before the icon is moved
            if (kotlin.jvm.internal.EY_2.iZ(startPoint) && kotlin.jvm.internal.EY_2.iZ(endPoint)) {
                val startX = startPoint[0]
                val startY = startPoint[1]
                var moveView = animView.gemImage
                val isNewView: Boolean
                // The icon view is created once, cached in gemImage and reused by later runs;
                // isNewView makes addView run only on the first run.
                if (moveView == null) {
                    val wrapper = ImageViewWrapper(animView.context)
                    wrapper.setImageResource(R.mipmap.i80)
                    ViewHelper.setSize(wrapper, width, height)
                    wrapper.id = View.generateViewId()
                    animView.gemImage = wrapper
                    moveView = wrapper
                    isNewView = true
                } else {
                    isNewView = false
                }

                // Place the icon at the start position inside the animation layer
                val constraintSet = ConstraintSet()
                constraintSet.clone(animView)
                // In ConstraintSet, 6 is START, 3 is TOP and 0 is the parent id. The icon's start
                // and top edges are pinned to the parent with margins equal to the start point's x
                // and y.
                constraintSet.getConstraint(moveView.id).layout.mWidth = width
                constraintSet.getConstraint(moveView.id).layout.mHeight = height
                constraintSet.connect(moveView.id, 6, 0, 6, startX)
                constraintSet.connect(moveView.id, 3, 0, 3, startY)
                // The view is added before applyTo so that applyTo, which works on the container's
                // children, reaches it.
                if (isNewView) {
                    animView.addView(moveView)
                    Logger.d(StringDecoder.decode("Gem(Box)Ani*mVi+ew"), StringDecoder.decode("ini(tMo)veV*iew+ ad,d"))
                }
                constraintSet.applyTo(animView)

                // Restore the icon's original translation before every run
                val positions = animView.pointMap
                // The first run records the icon's resting translation in pointMap, and later runs
                // reset to it. The animators leave translation at their end values and alpha at 0,
                // so without this reset the next flight would start from there, invisible.
                var origin = positions[moveView]
                if (origin == null) {
                    origin = PointF(moveView.translationX, moveView.translationY)
                }
                positions[moveView] = origin
                moveView.scaleY = 1.0f
                moveView.scaleX = 1.0f
                moveView.translationX = origin.x
                moveView.translationY = origin.y
                moveView.alpha = 1.0f

                // Offsets are measured from the icon's top-left plus half its size, so its centre
                // lands on the end point. Example: start (900, 2000), size 120 by 120 and end
                // (540, 1170) give dx = 540 - (60 + 900) = -420 and dy = 1170 - (60 + 2000) =
                // -890.
                val dx = endPoint[0] - (width / 2 + startPoint[0])
                val dy = endPoint[1] - (height / 2 + startPoint[1])
                ViewHelper.show(moveView)
                // X, Y and alpha run together for 666 ms each, so the icon fades while it travels;
                // its horizontal target is dx minus iconSizePx.
                val set = AnimatorSet()
                val animX = ObjectAnimator.ofFloat(
                    moveView, StringDecoder.decode("tra(nsl)ati*onX"),
                    moveView.translationX, (dx - animView.iconSizePx).toFloat()
                )
                animX.setDuration(666L)
                val animY = ObjectAnimator.ofFloat(
                    moveView, StringDecoder.decode("tra(nsl)ati*onY"),
                    moveView.translationY, dy.toFloat()
                )
                animY.setDuration(666L)
                val animAlpha = ObjectAnimator.ofFloat(moveView, StringDecoder.decode("alp(ha"), 1.0f, 0.0f)
                animAlpha.setDuration(666L)
                set.playTogether(animX, animY, animAlpha)
                set.addListener(AnimatorEndListener(onAnimEnd))
                set.start()

                // Position logging only runs when DebugConfig.enabled is true.
                if (DebugConfig.enabled) {
                    val tag = StringDecoder.decode("Gem(Box)Ani*mVi+ew")
                    val builder = StringBuilder()
                    builder.append(StringDecoder.decode("pla(yMa)gic*Ani+m s,tar-tPo.s="))
                    builder.append(startPoint[0])
                    builder.append('-')
                    androidx.appcompat.app.EW.Fv(builder, startPoint[1], ", e(ndP)os=")
                    builder.append(endPoint[0])
                    builder.append('-')
                    androidx.appcompat.app.EW.Fv(builder, endPoint[1], " mo(veV)iew*=")
                    ValueText.append(builder, animView.gemImage?.width, "-mo(veV)iew*=")
                    Logger.d(tag, builder.append(animView.gemImage?.height).toString())
                }
            } else {
                // Invalid points skip the flight and pass false to the callback at once.
                onAnimEnd.invoke(false)
            }
        }
    }

    /**
     * Opens the reward dialog, reusing the one already held by the fragment manager under the same
     * tag, and registers what happens when it is dismissed.
     */
    fun showRewardDialog(
        isOpen: Boolean,
    ) {
        val activity = this.activity
        val roomId = roomViewModel.roomNo
        // Missing room info falls back to room type 0.
        val type = roomViewModel.roomInfo.value?.roomType ?: 0
        val gameId = roomViewModel.gameIdOrDefault
        val from = StringDecoder.decode(if (isOpen) "act(ive" else "ina(cti)ve")

        // When the activity is gone (both checks ask the same), nothing is shown. The click is
        // still tracked for the closed state.
        val dialog = if (!ActivityUtils.isInvalid(activity) && !ActivityUtils.isGone(activity)) {

            val supportFM = activity.supportFragmentManager

            val transaction = supportFM.beginTransaction()

            // A found dialog is shown again through the same transaction and its dismiss listener
            // is cleared. Only when none exists is a new one built, with room id, room type, game
            // id and origin in its arguments.
            val dialog = (supportFM.findFragmentByTag(StringDecoder.decode("Roo(mRe)war*dGe+mBo,xDi-alo.g")) as? GemBoxDialog)?.apply {
                transaction.show(this)
                onDismissListener = null
            } ?: GemBoxDialog().apply {
                arguments = Bundle().apply {
                    putString(StringDecoder.decode("key(_li)ve_*id"), roomId)
                    putInt(StringDecoder.decode("roo(m_t)ype"), type)
                    BundleHelper.putStrings("roo(m_g)ame*_id", this, gameId, "key(_fr)om", from)
                }
                onDismissListener = null
                // Container id 0 adds the fragment without placing it in a layout, under the same
                // tag the lookup above uses.
                transaction.add(0, this, StringDecoder.decode("Roo(mRe)war*dGe+mBo,xDi-alo.g"))
            }
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, where commit would throw.
            transaction.commitAllowingStateLoss()
            dialog
        } else null

        // Set only when a dialog exists, so a failed activity check keeps the earlier reference.
        dialog?.let { boxDialogRef = WeakReference(it) }
        // On a dismissal that matches the result below, startAnchor goes false and the icon flies
        // from the screen centre back to the box.
        dialog?.dismissCallback = { result ->
            if (result == "active") {
                startAnchor = false
                playGemBoxAnimation()
            }
        }

        // Only the closed-state path, which the throttled click listeners use, reports a click.
        if (!isOpen) {
            trackClick()
        }
    }

    /**
     * Sends a click event with box type, room type, game id and room number; null box or room
     * types become the text "null" through toString.
     */
    private fun trackClick() {
        TrackHelper.logLiveTreasureReward(
            StringDecoder.decode("cli(ck"),
            gemBoxViewModel.gemBoxState.value()?.round?.boxType.toString(),
            roomViewModel.roomInfo.value?.roomType.toString(),
            roomViewModel.gameIdOrDefault,
            roomViewModel.roomNo
        )
    }

    /**
     * Ties the observers to lifecycleOwner, so they stop with it; each reads the view models set
     * up in initViewModels.
     */
    override fun observeRoomInfo() {
        super.observeRoomInfo()
        // The new-box flag drives box visibility only in rooms where isEntRoomTypeRcom holds.
        roomViewModel.newBoxEnable.observe(lifecycleOwner) { enabled ->
            if (isEntRoomTypeRcom()) gemBoxViewModel.boxVisible.setValue(enabled)
        }
        gemBoxViewModel.statusLive.observeNonNull(lifecycleOwner) {
            // Once the live-close broadcast has been received, status changes no longer touch the
            // views.
            if (roomViewModel.isLiveCloseBroadcastReceived()) return@observeNonNull
            // The open-state views are used when the new-box flag is true or the room is a
            // look-back room. For example, a null flag in a room that is not a look-back room
            // picks the closed state.
            updateRewardState(roomViewModel.newBoxEnable.value == true || isLookBackRoomType())
        }

        // The same progress goes to both bars, whichever is visible.
        gemBoxViewModel.progress.observeNonNull(lifecycleOwner) {
            progressClosed?.progress = it
            progressOpen?.progress = it
        }

        // Game info is handled only while the new-box flag is not true and only for viewers; null
        // roomParams passes this check as a viewer.
        gemBoxViewModel.gemBoxFlow.observeNonNull(lifecycleOwner) { result ->
            if (roomViewModel.newBoxEnable.value == true) return@observeNonNull

            val params = roomParams
            if (params != null && !params.isViewer()) {
                return@observeNonNull
            }

            // A result or round without default game info ends the observer here.
            var gameInfo = result?.round?.defaultGameInfo ?: return@observeNonNull
            val themeGameInfo = roomViewModel.roomInfo.value?.gameInfo
            val gameCode = roomViewModel.liveGameId.value
            // A non-blank live game id only posts a GameStatusEvent, and the game info choice
            // below is skipped.
            if (gameCode != null && !gameCode.isBlank()) {
                BusHelper.post(GameStatusEvent(true, true))
            } else {
                val tag = StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler")
                MessageLog.appendAndLog(
                    StringBuilder()
                        .append(StringDecoder.decode("han(dle)Rew*ard+Gem,Box-Suc.ces/s r0eas1on 2ope3nGa4me:5 "))
                        .append(gameInfo.gameId)
                        .append(StringDecoder.decode(" th(eme)Gam*eIn+fo=")),
                    themeGameInfo?.gameId, Logger, tag
                )
                // A theme game info that is not a normal theme replaces the round's default;
                // otherwise the default stays.
                if (themeGameInfo != null && !themeGameInfo.isNormalTheme) {
                    gameInfo = themeGameInfo
                }
                gameInfoStore?.setGameId(gameInfo.gameId ?: StringDecoder.decode(""))

                val viewerParams = roomParams
                // The chosen game info goes out on the bus only for viewers; with null roomParams
                // nothing is posted here.
                if (viewerParams != null && viewerParams.isViewer()) {
                    BusHelper.post(CommonEvent(77842, gameInfo))
                }
            }
        }

        // When the countdown finishes, the flight from the box plays at most once per day unless
        // the dialog is showing.
        gemBoxViewModel.finished.observeNonNull(lifecycleOwner) {
            // A stored 0 counts as no earlier time, so the first finish animates.
            val lastOpenTime = PrefsStore.getLong(StringDecoder.decode("key(_ge)m_b*ox_+rew,ard-_sh.ow_/tim0e"))
            val isDialogShown = boxDialogRef?.get()?.isShowing ?: false
            // A showing dialog skips both the animation and the time update, so a later finish can
            // still animate that day.
            if (isDialogShown) return@observeNonNull

            // Play the animation at most once per day
            if (lastOpenTime == 0L || !DateHelper.isSameDay(lastOpenTime, System.currentTimeMillis())) {
                val key = StringDecoder.decode("key(_ge)m_b*ox_+rew,ard-_sh.ow_/tim0e")
                // The time is stored before the flight starts, so later finishes that day are
                // skipped even if this flight ends early on invalid points.
                PrefsStore.putValue(System.currentTimeMillis(), key)
                startAnchor = true
                playGemBoxAnimation()
            }
            Logger.d(
                StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler"),
                TimeText.build("fin(ish)Cou*ntD+own, la-stO.pen/Tim0e=", StringBuilder(), lastOpenTime)
            )
        }
    }
    
    /**
     * Dismisses a showing dialog and stops the countdown when the controller is released.
     */
    override fun onRelease() {
        boxDialogRef?.get()?.takeIf { it.isShowing }?.dismiss()
        gemBoxViewModel.cancelCountdown()
    }
    
    /**
     * Sets up the controller with the given room data.
     * Resets the UI and fetches the reward state.
     *
     * @param roomInfo The LiveRoomInfo containing room data
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        // Status 0 resets the views, because updateRewardState hides both layouts for it.
        gemBoxViewModel.statusLive.postValue(0)
        gemBoxViewModel.roomId = roomInfo.liveId ?: StringDecoder.decode("")

        // Type-two rooms take the open-state views from the host activity, and layoutOpen is
        // cleared first so bindOpenViews rebinds instead of keeping the old views. Type-one rooms
        // bind them from rootView.
        if (roomInfo.isRoomTypeTwo) {
            layoutOpen = null
            bindOpenViews()
        } else if (roomInfo.isRoomTypeOne) {
            rootView.apply {
                progressOpen = findViewById(R.id.osc)
                hintOpen = findViewById(R.id.osd)
                lottieOpen = findViewById(R.id.ogi)
                layoutOpen = findViewById(R.id.nj3)

                lottieOpen?.let { lottie ->
                    lottie.setOnClickListener(GemBoxClickListener(lottie, this@RoomGemBoxController))
                }

                bindClickListener(progressOpen)
                bindClickListener(hintOpen)
            }
        }
        // Both layouts start hidden until a status arrives.
        layoutClosed?.let { ViewHelper.hide(it) }
        layoutOpen?.let { ViewHelper.hide(it) }

        // Any countdown from the previous room is stopped before the new one is observed.
        gemBoxViewModel.cancelCountdown()

        // Without a live id, no observation starts.
        roomInfo.liveId?.let { liveId ->
            cloudJob?.cancel()
            // The job suspends until the flag emits true, then observes gem box data for this live
            // id; cancelling cloudJob before that stops the wait.
            cloudJob = lifecycleOwner.lifecycleScope.launch {
                // Wait until the service charge flag is on
                roomViewModel.permissionChecker.isMicUserOnline.first { it }
                gemBoxViewModel.observeGemBox(liveId).dataLiveData.observe(lifecycleOwner) { val result = this
                    // Only data with a round triggers the delayed first-open check and the show
                    // event.
                    if (result != null && result.hasRound) {
                        // The check runs 1000 ms later and reads a stored time for each room type.
                        // Other room types use the current time, so isSameDay compares now with
                        // itself.
                        rootView.postDelayed({
                            val lastOpenTime = if (roomInfo.isRoomTypeTwo) {
                                PrefsStore.getLong(StringDecoder.decode("par(ty_)roo*m_g+em_,box-_op.en_/tim0e"))
                            } else if (roomInfo.isRoomTypeOne) {
                                PrefsStore.getLong(StringDecoder.decode("gam(e_r)oom*_ge+m_b,ox_-ope.n_t/ime"))
                            } else {
                                System.currentTimeMillis()
                            }
                            if (lastOpenTime == 0L || !DateHelper.isSameDay(lastOpenTime, System.currentTimeMillis())) {
                                startAnchor = true
                                playGemBoxAnimation()
                            }
                            Logger.d(
                                StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler"),
                                TimeText.build("che(ckF)irs*tOp+en ,las-tOp.enT/ime0=", StringBuilder(), lastOpenTime)
                            )
                        }, 1000L)
                        // A show event is tracked on every such data update, not only when the
                        // animation plays.
                        TrackHelper.logLiveTreasureReward(
                            StringDecoder.decode("sho(w"),
                            result.round?.boxType.toString(),
                            roomInfo.roomType.toString(),
                            roomViewModel.gameIdOrDefault,
                            roomViewModel.roomNo
                        )
                    }
                }
            }
        }

        // Box visibility is posted only while the flag is true. Look-back rooms show the box,
        // others show it only when game info exists and is not a normal theme, so null game info
        // hides it.
        if (roomViewModel.permissionChecker.isMicUserOnline.value) {
            if (isLookBackRoomType()) {
                gemBoxViewModel.boxVisible.postValue(true)
            } else {
                gemBoxViewModel.boxVisible.postValue(roomInfo.gameInfo?.isNormalTheme == false) // 主题房默认展示
            }
        }
    }
    
    /**
     * Both view models come from the activity's ViewModelProvider, so any other controller asking
     * the same activity gets the same instances.
     */
    override fun initViewModels() {
        // Initialize the view models based on the activity
        gemBoxViewModel = ViewModelProvider(activity).get(GemBoxViewModel::class.java)
        gameInfoStore = ViewModelProvider(activity).get(GameThemeViewModel::class.java)
        // roomId starts from the room params and is replaced in onRoomInfoUpdated.
        gemBoxViewModel.roomId = roomParams?.getLiveId() ?: StringDecoder.decode("")
    }
    
    /**
     * Closed-state views are bound only where isEntRoomTypeRcom holds; the animation layer is
     * looked up on the activity, not in this controller's view.
     */
    override fun initViews(view: View) {
        if (isEntRoomTypeRcom()) {
            view.apply {
                progressClosed = findViewById(R.id.os1)
                hintClosed = findViewById(R.id.os6)
                lottieClosed = findViewById(R.id.ogn)
                layoutClosed = findViewById(R.id.nj6)

                lottieClosed?.let { lottie ->
                    lottie.setOnClickListener(GemBoxClickListener(lottie, this@RoomGemBoxController))
                }

                bindClickListener(progressClosed)
                bindClickListener(hintClosed)
            }
        }

        gemBoxView = activity.findViewById(R.id.njd)
    }

    /**
     * Updates the reward UI state.
     *
     * @param isOpen True if the open-state views are used, false otherwise
     */
    fun updateRewardState(isOpen: Boolean) {
        // The state is stored for playGemBoxAnimation, and the open views are bound before
        // anything touches them.
        isGameOpen = isOpen
        bindOpenViews()
        val tag = StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler")
        val builder = StringBuilder()
        FlagText.appendFlag("cha(nge)Rew*ard+Vie,wSt-atu.s o/pen0Gam1e=", builder, isOpen, " re(war)dSt*atu+s=")
        Logger.d(tag, builder.append(gemBoxViewModel.statusLive.value).toString())

        // Status 0 hides both layouts. Status 1 shows the progress bar and hint with the icon
        // reset to frame 0, and status 2 plays the icon and hides progress and hint; any other
        // value changes nothing.
        when (gemBoxViewModel.statusLive.value) {
            0 -> {
                layoutClosed?.let { ViewHelper.hide(it) }
                layoutOpen?.let { ViewHelper.hide(it) }
            }

            1 -> {
                updateLayoutVisibility(isOpen)

                if (isOpen) {
                    progressOpen?.let { ViewHelper.show(it) }
                    hintOpen?.let { ViewHelper.show(it) }
                    // Cancelling and setting frame 0 leaves the icon still on its first frame
                    // while progress is shown.
                    lottieOpen?.cancelAnimation()
                    lottieOpen?.setFrame(0)
                } else {
                    progressClosed?.let { ViewHelper.show(it) }
                    hintClosed?.let { ViewHelper.show(it) }
                    lottieClosed?.cancelAnimation()
                    lottieClosed?.setFrame(0)
                }
            }

            2 -> {
                updateLayoutVisibility(isOpen)

                if (isOpen) {
                    lottieOpen?.playAnimation()
                    progressOpen?.let { ViewHelper.hide(it) }
                    hintOpen?.let { ViewHelper.hide(it) }
                } else {
                    lottieClosed?.playAnimation()
                    progressClosed?.let { ViewHelper.hide(it) }
                    hintClosed?.let { ViewHelper.hide(it) }
                }
            }
        }
    }
    
    // Event Handlers
    
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onAnchorLevelUpdate(event: AnchorLevelEvent) {
        // Logs the new level and restarts gem box observation for the current room number.
        val tag = StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler")
        LevelLog.appendAndLog(
            StringBuilder().append(StringDecoder.decode("onA(nch)orL*eve+lUp,dat-e l.eve/l=")),
            event.level, Logger, tag
        )

        val roomId = roomViewModel.roomNo
        cloudJob?.cancel()
        // The observer body is empty, so this path only waits for the flag and subscribes.
        cloudJob = lifecycleOwner.lifecycleScope.launch {
            roomViewModel.permissionChecker.isMicUserOnline.first { it }
            gemBoxViewModel.observeGemBox(roomId).dataLiveData.observe(lifecycleOwner) { }
        }
    }
    
    /**
     * Runs on the main thread because it touches views and starts lifecycleScope coroutines; the
     * same holds for the other two handlers.
     */
    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: LiveRoomEvent) {
        // Codes other than those listed are ignored.
        when (event.code) {
            // Restarts observation for the current room number after waiting for the flag.
            4098 -> {
                Logger.d(
                    StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler"),
                    StringDecoder.decode("onL(ive)Roo*mEv+ent, ev-ent.Cod/e=E0VEN1T_R2E_E3NTE4R_R5OOM")
                )
                val roomId = roomViewModel.roomNo
                cloudJob?.cancel()
                cloudJob = lifecycleOwner.lifecycleScope.launch {
                    roomViewModel.permissionChecker.isMicUserOnline.first { it }
                    gemBoxViewModel.observeGemBox(roomId).dataLiveData.observe(lifecycleOwner) { }
                }
            }
            // Stops the countdown only; a showing dialog stays open.
            4099 -> {
                Logger.d(
                    StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler"),
                    StringDecoder.decode("onL(ive)Roo*mEv+ent, ev-ent.Cod/e=E0VEN1T_L2EAV3E_R4OOM")
                )
                gemBoxViewModel.cancelCountdown()
            }
            // Dismisses a showing dialog and stops the countdown, as onRelease does.
            4109 -> {
                boxDialogRef?.get()?.takeIf { it.isShowing }?.dismiss()
                gemBoxViewModel.cancelCountdown()
            }
            // Only look-back or second-type rooms stop the countdown here, and 4147 restarts
            // observation for the same room types.
            4158 -> {
                if (isLookBackRoomType() || isSecondRoomType()) {
                    gemBoxViewModel.cancelCountdown()
                }
            }
            4147 -> {
                if (isLookBackRoomType() || isSecondRoomType()) {
                    val roomId = roomViewModel.roomNo
                    cloudJob?.cancel()
                    cloudJob = lifecycleOwner.lifecycleScope.launch {
                        roomViewModel.permissionChecker.isMicUserOnline.first { it }
                        gemBoxViewModel.observeGemBox(roomId).dataLiveData.observe(lifecycleOwner) { }
                    }
                }
            }
            4139 -> {
                Logger.d(
                    StringDecoder.decode("Roo(mLi)veG*emB+oxC,ont-rol.ler"),
                    StringDecoder.decode("onL(ive)Roo*mEv+ent, ev-ent.Cod/e=E0VEN1T_J2OIN3_CH4ANN5EL_6SUC7CES8S c9ode:=41;39 <isF=irs>tEn?ter@=")
                            + firstCheck
                )
                // A restart needs FeatureConfig enabled and an earlier 4139 event; the first one
                // only clears firstCheck.
                if (FeatureConfig.isEnabled() && !firstCheck) {
                    val roomId = roomViewModel.roomNo
                    cloudJob?.cancel()
                    cloudJob = lifecycleOwner.lifecycleScope.launch {
                        roomViewModel.permissionChecker.isMicUserOnline.first { it }
                        gemBoxViewModel.observeGemBox(roomId).dataLiveData.observe(lifecycleOwner) { }
                    }
                }
                firstCheck = false
            }
        }
    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // Only rooms where isEntRoomTypeRcom holds switch between open and closed views on this
        // event.
        if (isEntRoomTypeRcom()) {
            updateRewardState(event.isOpen)
        }
    }
    
}
