/*
 * Shows a bottom-anchored, full-height dialog that hosts a chat list in a child container and
 * stacks one chat screen on top of it at a time. Chat screens are opened by a uid argument read in
 * onInitViews or by EventBus events: loadChat or SessionOpenCoroutine builds the screen through
 * ChatScreenRouter, and attachChatScreen adds it with its own back-press callback. The shared
 * state is loadJob, backPressedCallback, accountId and sessionType. Each new open cancels the
 * pending job and removes the previous callback. Later NavigationEvent and ChatScreenRequest
 * events are acted on only when they match the recorded accountId.
 */
package app.live.ui3

import analytics2.GarveFenUtils
import app.analytics2.EventRecord
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.EW
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.activity.ComponentDialog as BackPressedDialog
import androidx.activity.OnBackPressedCallback as CallbackRegistry
import app.ui6.BaseDialogFragment
import app.eventbus.Subscribe as RegisterEventBus
import app.chat.ChatGroupType
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import app.coroutine.intrinsics.CommonUtils
import app.chat.events.ChatOpenEvent
import app.chat.events.NavigationEvent
import app.call3.FollowType
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import chat.navigation.ChatScreenRouter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.call2.ChatScreenRequest
import app.text.AppHelper
import app.report.EventReporter
import app.dialog6.DialogCallback
import app.storage.AppUtils
import app.storage.ActivityUtils
import app.audio2.setClickListener

@RegisterEventBus
class LiveChatDialog : BaseDialogFragment() {
    /**
     * The callback for the chat screen that is currently attached. dismissChatScreen removes it
     * and sets it to null, while a new open only removes it before attaching the next screen.
     */
    private var backPressedCallback: BackPressedCallback? = null
    /**
     * accountId and sessionType are written at the end of attachChatScreen and are not cleared by
     * dismissChatScreen. Events are matched against them to ignore other sessions.
     */
    private var accountId: String? = null
    private var sessionType: SessionTypeEnum? = null
    /**
     * The pending open coroutine, cancelled before each new open so that only the latest request
     * attaches a screen.
     */
    private var loadJob: Job? = null

    /**
     * Resolved through requireService when the dialog is constructed, so the service must already
     * be registered by then.
     */
    @JvmField val chatScreenRouter =
        ResourceHelper.requireService(ChatScreenRouter::class.java)
    private val dialogCallback =
        ResourceHelper.requireService(DialogCallback::class.java)

    override val height: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun getLayoutRes(): Int = R.layout.d9u

    /**
     * Cancels any pending open and drops the old back callback, then runs the open on the view
     * lifecycle scope. If there is no view lifecycle owner yet, nothing is launched and loadJob
     * becomes null.
     */
    fun loadChat(accountId: String) {
        loadJob?.cancel()
        backPressedCallback?.remove()
        loadJob = viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch {
            // For the interviewee role, opening a chat with an anchor only shows a toast and
            // attaches nothing.
            if (CommonUtils.isInterviewee()) {
                val userInfo =
                    dialogCallback.loadUser(accountId)
                if (userInfo?.isAnchor() == true) {
                    ToastUtils.showShortToast(ResourceUtils.getString(R.string.v6o))
                    return@launch
                }
            }
            // The chat screen is always opened as a P2P session, with the ChatList ordinal as its
            // origin.
            val bundle = Bundle().apply {
                putString(AppHelper.removeMarkers("acc(oun)t"), accountId)
                putInt(AppHelper.removeMarkers("fro(m"), ChatGroupType.ChatList.ordinal)
                putSerializable(AppHelper.removeMarkers("typ(e"), SessionTypeEnum.P2P)
            }
            // The first value is the screen fragment and the second is the predicate that lets
            // that screen consume back presses. Both are passed straight to attachChatScreen.
            val pair = chatScreenRouter.newFragment(
                bundle,
                ChatScreenType.LiveDialog(roomType)
            )
            attachChatScreen(pair.first, pair.second, accountId, SessionTypeEnum.P2P)
        }
    }

    /**
     * Does nothing unless the context is a FragmentActivity that ActivityUtils.isGone does not
     * report as gone. Otherwise it opens the live room sheet for uid with FollowType.Chat.
     */
    fun openChatPage(uid: String) {
        val activity = context as? FragmentActivity ?: return
        if (ActivityUtils.isGone(activity)) {
            return
        }
        LiveRoomController.LiveRoomDefaults.showSheetWithDefaults(
                ResourceHelper.requireService(LiveRoomController::class.java),
                activity,
                uid,
                FollowType.Chat,
            )
    }

    override fun onInitViews() {
        view?.let { rootView ->
            dialog?.window?.let {
                // Adjust-resize together with decor-fits-system-windows lets the keyboard shrink
                // the window rather than cover the input.
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                WindowCompat.setDecorFitsSystemWindows(it, true)
            }

            ViewCompat.setOnApplyWindowInsetsListener(rootView, BottomInsetListener())
        }

        context?.let {
            view?.let { root ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    val targetHeight = root.height - AppUtils.dpToPxRounded(540)
                    root.findViewById<View>(R.id.orh).updateLayoutParams {
                        height = targetHeight
                    }
                } else {
                    root.addOnLayoutChangeListener(ContentHeightFitter())
                }
            }
        }

        // The nln view is clipped to the outline from RoundOutlineProvider with a radius of 16 dp.
        val radiusPx = AppUtils.intDpToPx(16)
        view?.findViewById<View>(R.id.nln)?.let {
            it.clipToOutline = true
            it.outlineProvider = RoundOutlineProvider(radiusPx)
        }

        // The keyboard is hidden from the focused view before dismissing, so it does not stay up
        // after the dialog closes.
        view?.findViewById<View>(R.id.nlx)?.setClickListener {
            val focusView = dialog?.window?.currentFocus
            if (focusView != null) {
                val ime = activity?.getSystemService(AppHelper.removeMarkers("inp(ut_)met*hod")) as? InputMethodManager
                ime?.hideSoftInputFromWindow(focusView.windowToken, 0)
            }
            dismiss()
        }

        // The chat list replaces whatever is in nts and is pushed onto the back stack under its
        // tag. Chat screens are later added above it, so popping a screen returns to the list.
        childFragmentManager.commit(true) {
            replace(
                R.id.nts,
                chatScreenRouter.getEntry(roomType),
                AppHelper.removeMarkers("cha(t_l)ist")
            )
            addToBackStack(AppHelper.removeMarkers("cha(t_l)ist"))
        }

        childFragmentManager.addOnBackStackChangedListener(BackStackLiveOpener(this))

        // The argument is removed before loading so that a later onInitViews does not open the
        // same chat again.
        arguments?.getString(AppHelper.removeMarkers("uid"))?.let {
            arguments?.remove(AppHelper.removeMarkers("uid"))
            loadChat(it)
        }

        trackEvent(AppHelper.removeMarkers("sho(w"))
    }

    /**
     * Falls back to −1 when the argument is missing. trackEvent then takes its default branch, and
     * the router receives −1.
     */
    val roomType: Int
        get() = arguments?.getInt(AppHelper.removeMarkers("roo(m_t)ype"), -1) ?: -1

    /**
     * Acts only if a chat screen is present. The inclusive pop removes that screen and anything
     * stacked above it, and only then is its back callback dropped.
     */
    fun dismissChatScreen() {
        val fragment = childFragmentManager.findFragmentByTag(AppHelper.removeMarkers("cha(t_s)cre*en"))
        if (fragment != null) {
            childFragmentManager.popBackStack(
                AppHelper.removeMarkers("cha(t_s)cre*en"),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            backPressedCallback?.remove()
            backPressedCallback = null
        }
    }

    /**
     * The back callback is registered only when the dialog is a ComponentDialog. It is bound to
     * viewLifecycleOwner, so it is also removed when the view is destroyed.
     */
    fun attachChatScreen(
        fragment: Fragment,
        shouldIntercept: () -> Boolean,
        accountId: String,
        sessionType: SessionTypeEnum,
    ) {
        (dialog as? BackPressedDialog)?.onBackPressedDispatcher?.let {
            val callback = BackPressedCallback(
                shouldIntercept = shouldIntercept,
                onDismiss = {
                    dismissChatScreen()
                }
            )
            backPressedCallback = callback
            it.addCallback(viewLifecycleOwner, callback)
        }
        // The screen is added rather than replaced, which keeps the chat list underneath it in
        // nts.
        childFragmentManager.commit(true) {
            add(
                R.id.nts,
                fragment,
                AppHelper.removeMarkers("cha(t_s)cre*en")
            )
            addToBackStack(AppHelper.removeMarkers("cha(t_s)cre*en"))
        }
        // The session is recorded only after the commit, so events for this session match only
        // once the screen is in place.
        this@LiveChatDialog.accountId = accountId
        this@LiveChatDialog.sessionType = sessionType
    }

    /**
     * Room types 0, 1 and 2 each map to their own scene. Any other value, including the −1
     * default, reports the same scene as 0.
     */
    fun trackEvent(action: String) {
        val role = GarveFenUtils.getUserRoleKey()
        val scene = when (roomType) {
            0 -> AppHelper.removeMarkers("liv(e")
            1 -> AppHelper.removeMarkers("gam(e")
            2 -> AppHelper.removeMarkers("par(ty")
            else -> AppHelper.removeMarkers("liv(e")
        }

        EventRecord(AppHelper.removeMarkers("im_(roo)m_l*ist")).apply {
            EW.qD(
                "eve(nt_)act*ion",
                this,
                action,
                "rol(e",
                role
            )
            putParam(AppHelper.removeMarkers("sce(ne"), scene)
            EventReporter.report(this, false, 3)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatEvent(event: NavigationEvent) {
        // Events are ignored unless they come from a LiveDialog screen and their sessionId equals
        // the recorded accountId.
        if (event.screenType is ChatScreenType.LiveDialog && event.sessionId == accountId) {
            when (event) {
                is NavigationEvent.BackPressEvent,
                is NavigationEvent.ReportUserEvent,
                is NavigationEvent.BlockUserEvent -> {
                    // Back, report and block events all close the chat screen and return to the
                    // list.
                    dismissChatScreen()
                }

                is NavigationEvent.ShowUserInfoMessageEvent -> {
                    openChatPage(event.uid)
                }

                is NavigationEvent.ShowUserInfoEvent -> {
                    openChatPage(event.uid)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatListEvent(event: ChatOpenEvent) {
        // StartChatEvent and StartGroupChatEvent record a click before opening. The group branch
        // repeats loadChat's cancel-and-remove steps before launching its own open.
        if (event.screenType !is ChatScreenType.LiveDialog) {
            return
        }
        when (event) {
            is ChatOpenEvent.StartChatEvent -> {
                trackEvent(AppHelper.removeMarkers("cli(ck"))
                loadChat(event.uid)
            }

            is ChatOpenEvent.StartGroupChatEvent -> {
                trackEvent(AppHelper.removeMarkers("cli(ck"))
                loadJob?.cancel()
                backPressedCallback?.remove()
                // SessionOpenCoroutine is this launch's body: it builds the team chat screen for
                // the group id through the router's newFragmentWithId and attaches it as a Team
                // session.
                loadJob = viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = SessionOpenCoroutine(null, this@LiveChatDialog, event.uid) as suspend CoroutineScope.() -> Unit)
            }

            // Posted by this dialog's back-stack listener for the chat screens; nothing to do here.
            is ChatOpenEvent.UpdateUserStatusEvent -> Unit
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startUserInfoEvent(request: ChatScreenRequest) {
        if (request.screenType !is ChatScreenType.LiveDialog) {
            return
        }
        // Requests are ignored when their extra does not match the open session, when the session
        // is a Team chat, or when they carry no id.
        if (request.extra != accountId) {
            return
        }
        if (sessionType == SessionTypeEnum.Team) {
            return
        }
        val uid = request.id ?: return
        openChatPage(uid)
    }

    companion object INSTANCE {
        const val INITIAL_INDEX: kotlin.Int = 0x0000

        object LiveChatDialogLauncher {
            /**
             * Reuses a dialog already registered under the tag: its arguments are replaced and it
             * is shown again with state loss allowed. Otherwise a new dialog is created and shown
             * under that tag.
             */
            fun newInstance(
                fragmentManager: FragmentManager,
                roomType: Int,
                uid: String?
            ): LiveChatDialog {
                val chatDialog = fragmentManager.findFragmentByTag(AppHelper.removeMarkers("Cha(tDi)alo*g")) as? LiveChatDialog
                val arg = bundleOf(
                    AppHelper.removeMarkers("roo(m_t)ype") to roomType,
                    AppHelper.removeMarkers("uid") to uid,
                )
                if (chatDialog != null) {
                    chatDialog.arguments = arg
                    fragmentManager.commit(allowStateLoss = true) {
                        show(chatDialog)
                    }
                    return chatDialog
                }
                return LiveChatDialog().apply {
                    arguments = arg
                    show(fragmentManager, AppHelper.removeMarkers("Cha(tDi)alo*g"))
                }
            }
        }
    }

    // Lets the open chat screen consume back presses before the dialog pops it.
    class BackPressedCallback(
        private val shouldIntercept: () -> Boolean,
        private val onDismiss: () -> Unit
    ) : CallbackRegistry(true) {
        /**
         * The chat screen gets the first chance to consume the press. Otherwise the screen is
         * dismissed and this handler removes itself.
         */
        override fun handleOnBackPressed() {
            if (shouldIntercept()) {
                return
            }
            onDismiss()
            remove()
        }
    }
}
