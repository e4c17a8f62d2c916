/*
 * Defines the ChatScreen contract for binding a user and showing loading or visibility state, plus
 * a factory that builds the chat input panel for a ChatScreenType. The factory first replaces the
 * layout inflated into the R.id.oqb holder. It then builds either ChatInputPanel (LiveDialog) or
 * CallPanelView (Default) over the same rootView, binds the current user and applies
 * InputThemeHelper styling. Last, when ReviewUtils.isFirstReview() is true, it hides a fixed set
 * of views. The panel constructors receive rootView only after the new layout is inflated into it,
 * and the review hiding runs last, so no earlier step in this call undoes it.
 */
package app.chat.input

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.audio2.ViewTypeChecker
import app.chat.ChatGroupType
import app.chat.media.MediaItemViewHolder
import app.chat.media.RecordTimerHolder
import app.pelletra.ReviewUtils
import app.storage.AppUtils
import app.ui6.ScreenLifecycle
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nim.uikit.business.session.module.Container
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.LifecycleCoroutineScope
import app.chat.input.ChatMode as ActionReply

/**
 * Binding and state contract for a chat input screen, layered on ScreenLifecycle.
 */
internal interface ChatScreen : ScreenLifecycle {
    /**
     * userInfo may be null; lifecycleOwner is typed as ActionReply, the import alias of ChatMode,
     * and may also be null.
     */
    fun bindUser(
        userInfo: UserInfo?,
        isInitialBind: Boolean,
        lifecycleOwner: ActionReply?,
    )

    fun setUserState(
        state: Boolean,
        userInfo: UserInfo,
    )

    fun updateUserInfo(userInfo: UserInfo)
    fun setLoading(loading: Boolean)

    fun isShown(show: Boolean): Boolean

    /**
     * 绑定用户并传入回调
     * @param userInfo 用户信息
     * @param callStatusUpdater 回调
     */
    fun bindUserWithCallback(
        userInfo: UserInfo?,
        reloadUI: Boolean,
        callStatusUpdater: ActionReply?,
    )

    /**
     * Stateless builder; each call rebuilds the input area under rootView.
     */
    object ChatScreenFactory {
        fun createScreen(
            rootView: View,
            lifecycleOwner: LifecycleCoroutineScope,
            timer: ChatScreenType,
            logExtraProvider: String,
            container: Container,
            onUserStateChanged: (app.call3.ChatMessage, Boolean) -> Boolean,
            onUserInfoUpdated: (MutableMap<String, Any?>) -> Unit,
            closeAction: () -> Unit,
            fragmentManager: FragmentManager,
            userInfoProvider: () -> UserInfo?,
            onCallStatusChanged: (Int) -> Unit,
            ticker: RecordTimerHolder,
            defaultAvatarLoader: MediaItemViewHolder,
            actionListener: ActionListener,
            actionReply: ActionReply?,
            spacePickerLauncher: Boolean,
            messageListPanel: MessageListPanelEx?,
            wifiResultSink: () -> Unit,
            signal: StateFlow<app.chat4.ChatUiState>,
            sceneCallback: ChatGroupType?,
            panelControl: FrameLayout?,
        ): ChatInputPanel2 {
            // If rootView has no R.id.oqb, nothing is inflated and the panel is still built
            // against whatever rootView already holds.
            rootView.findViewById<ViewGroup>(R.id.oqb)?.let { container ->
                container.removeAllViews()
                // The when has no else branch, so these two cases cover every ChatScreenType.
                val inflate = when (timer) {
                    is ChatScreenType.LiveDialog -> R.layout.s1q
                    ChatScreenType.Default -> R.layout.sc1
                }
                View.inflate(rootView.context, inflate, container)
            }


            // ChatInputPanel is not given logExtraProvider, fragmentManager, onCallStatusChanged,
            // ticker, wifiResultSink, sceneCallback or panelControl; CallPanelView receives all of
            // them.
            val screen: ChatInputPanel2 = when (timer) {
                is ChatScreenType.LiveDialog -> ChatInputPanel(
                    rootView,
                    lifecycleOwner,
                    container,
                    userInfoProvider,
                    onUserStateChanged,
                    onUserInfoUpdated,
                    closeAction,
                    actionListener,
                    defaultAvatarLoader,
                    messageListPanel,
                    signal
                )

                is ChatScreenType.Default -> CallPanelView(
                    rootView,
                    lifecycleOwner,
                    logExtraProvider,
                    container,
                    onUserStateChanged,
                    onUserInfoUpdated,
                    closeAction,
                    fragmentManager,
                    userInfoProvider,
                    onCallStatusChanged,
                    ticker,
                    defaultAvatarLoader,
                    actionListener,
                    messageListPanel,
                    wifiResultSink,
                    signal,
                    sceneCallback,
                    panelControl,
                )
            }
            // userInfoProvider is invoked once here for a snapshot, and a null result is passed on
            // unchanged, together with spacePickerLauncher and actionReply.
            screen.bindUser(userInfoProvider.invoke(), spacePickerLauncher, actionReply)

            // Built for both types; in the Default branch its layout is read to place the badge
            // before applyTheme runs.
            val themeHelper = InputThemeHelper(rootView, defaultAvatarLoader)
            rootView.context?.let { context ->
                when (timer) {
                    is ChatScreenType.LiveDialog -> {
                        // In LiveDialog mode the avatar loader's click target is hidden
                        // unconditionally.
                        defaultAvatarLoader.setClickTargetVisible(false)
                        themeHelper.applyTheme(context)
                        // Picks kg5 when ViewTypeChecker.isDebug() is true and kgl otherwise; if
                        // R.id.n17 is absent the image is simply not set.
                        val resId = if (ViewTypeChecker.isDebug()) {
                            R.drawable.kg5
                        } else {
                            R.drawable.kgl
                        }
                        rootView.findViewById<ImageView>(R.id.n17)?.setImageResource(resId)
                    }


                    is ChatScreenType.Default -> {
                        val constraintLayout = themeHelper.layout
                        // The ni5 lookup makes insertion idempotent: a later call finds the badge
                        // already added and does not create another.
                        if (constraintLayout?.findViewById<View>(R.id.ni5) == null) {
                            val view =
                                constraintLayout?.findViewById<View>(R.id.n1e)
                            // Without the n1e anchor no badge is inserted, but the theme is still
                            // applied.
                            if (view != null) {
                                // Created GONE, so the badge takes no visible space until other
                                // code shows it.
                                val orderView = ImageViewWrapper(context).apply {
                                    setImageResource(R.mipmap.svb)
                                    id = R.id.ni5
                                    visibility = View.GONE
                                }
                                // A 28 x 12 dp box, centred horizontally on n1e by pinning both
                                // start and end to it, with its bottom edge 2 dp above n1e's
                                // bottom.
                                val viewParams =
                                    ConstraintLayout.LayoutParams(
                                        AppUtils.dpToPxRounded(28),
                                        AppUtils.dpToPxRounded(12)
                                    ).apply {
                                        startToStart = view.id
                                        endToEnd = view.id
                                        bottomToBottom = view.id
                                        bottomMargin = AppUtils.dpToPxRounded(2)
                                    }
                                // The constraints refer to n1e by id, so they only resolve if n1e
                                // is a direct child of this same ConstraintLayout.
                                constraintLayout?.addView(orderView, viewParams)
                            }
                        }
                        themeHelper.applyTheme(context)
                    }
                }
            }

            // Applies to both screen types: it hides the click target and seven views, and each
            // lookup skips a view that is absent.
            if (ReviewUtils.isFirstReview()) {
                defaultAvatarLoader.setClickTargetVisible(false)
                rootView.findViewById<ImageView>(R.id.n17)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.n1o)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.n1e)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.nq_)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.g_k)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.n1p)?.visibility = View.GONE
                rootView.findViewById<View?>(R.id.n1b)?.visibility = View.GONE
            }

            return screen
        }
    }
}
