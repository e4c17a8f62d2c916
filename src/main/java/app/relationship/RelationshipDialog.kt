/*
 * Shows a centered introduction dialog for the close-friends feature and decides when it is due.
 * showIfDue checks the user's role and review state, then a next-show time in seconds kept in the
 * user config store, then a server page loaded on the IO dispatcher. On success it opens the
 * dialog with the returned deeplink and the caller's source as scene, and stores the next time
 * from the response interval. The dialog logs a show event on init, a check click when the confirm
 * action runs, and a close click on any other dismissal; the dismissed flag tells the last two
 * apart.
 */
package app.relationship

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.analytics3.EventTracker
import app.audio2.AppLogger
import app.buttons.ButtonContainer
import app.coroutines.AppScopes
import app.delegate.ArgumentDelegate
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.popup.PopupType
import Slx.UserConfigFileTask
import rpc.client.UserHolder
import app.result.Failure
import app.result.Success
import app.pelletra.ReviewUtils
import app.text.removeMarkers
import app.ui.util.RunBoth
import app.ui6.BaseDialogFragment
import app.user.UserManager
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RelationshipDialog : BaseDialogFragment() {
    /**
     * Both arguments default to null, and showIfDue sets them right after construction and before
     * show.
     */
    private var deeplink: String? by ArgumentDelegate(String::class.java, null)
    private var scene: String? by ArgumentDelegate(String::class.java, null)
    /**
     * Set by the confirm action before it calls dismiss, so the dismiss listener skips the close
     * event.
     */
    private var dismissed = false

    override val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override val gravity: Int = Gravity.CENTER

    override fun onInitViews() {
        // Runs in the app-wide scope, so closing the dialog does not cancel the request.
        AppScopes.appScope.launch {
            UserHolder.user.fetchDetails(PopupType.POPUP_TYPE_CLOSE_FRIENDS_FUNC_INTRODUCE)
        }
        EventTracker.logIntimacyFeatureGuide(
            "sho(w".removeMarkers(),
            "".removeMarkers(),
            scene ?: "".removeMarkers(),
        )
        // Closing without the confirm button counts as a "close" click.
        onDismissListener = RunBoth(onDismissListener) {
            if (!dismissed) {
                EventTracker.logIntimacyFeatureGuide(
                    "cli(ck".removeMarkers(),
                    "clo(se".removeMarkers(),
                    scene ?: "".removeMarkers(),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Width fills the parent and height wraps the content inside the wrap-content, centered
        // dialog window.
        val composeView = ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            setContent(
                composableLambdaInstance(830761953, true) { composer2: Composer, changed2: Int ->
                    if ((changed2 and 3) == 2 && composer2.skipping) {
                        composer2.skipToGroupEnd()
                    } else {
                        val content = composableLambda(composer2, 1340540899, true) { c: Composer, changed3: Int ->
                            if ((changed3 and 3) == 2 && c.skipping) {
                                c.skipToGroupEnd()
                            } else {
                                c.startReplaceableGroup(1461410929)
                                // The confirm callback captures both the fragment and the
                                // ComposeView, so it is rebuilt only when either instance changes.
                                val invalid =
                                    c.changedInstance(this@RelationshipDialog) or c.changedInstance(this@apply)
                                var onConfirm = c.rememberedValue()
                                if (invalid || onConfirm === Composer.Empty) {
                                    // Order matters here: dismissed must be true before dismiss()
                                    // runs the listener. The profile opens only when a deeplink
                                    // exists and the view still has a context, and the dialog is
                                    // dismissed either way.
                                    onConfirm = {
                                        dismissed = true
                                        EventTracker.logIntimacyFeatureGuide(
                                            "cli(ck".removeMarkers(),
                                            "che(ck".removeMarkers(),
                                            scene ?: "".removeMarkers(),
                                        )
                                        val url = deeplink
                                        if (url != null) {
                                            this@apply.context?.let {
                                                (ResourceHelper.get(LiveRoomController::class.java) as LiveRoomController)
                                                    .openProfile(it, url)
                                            }
                                        }
                                        dismiss()
                                    }
                                    c.updateRememberedValue(onConfirm)
                                }
                                c.endReplaceableGroup()
                                val confirm = onConfirm as () -> Unit
                                // Called with this composer through a composable lambda; the
                                // modifier keeps its default.
                                val panel: @Composable () -> Unit = { GiftPanel(onClick = confirm) }
                                (panel as (Composer, Int) -> Unit).invoke(c, 0)
                            }
                        }
                        // The inner content lambda, which holds the remembered confirm callback,
                        // is passed to ButtonContainer.Button rather than run here.
                        val button: @Composable () -> Unit = { ButtonContainer.Button(content as @Composable () -> Unit) }
                        (button as (Composer, Int) -> Unit).invoke(composer2, 0)
                    }
                } as @Composable () -> Unit,
            )
        }
        return composeView
    }

    companion object {
        /**
         * Returns false when there is no current user, for admins and reviewers, and in a review
         * build or on a first review; any one of these hides the dialog.
         */
        fun canShow(): Boolean {
            val userInfo = UserManager.currentUserInfo() ?: return false
            return !userInfo.isAdmin() &&
                !ReviewUtils.isReviewer() &&
                !ReviewUtils.isReviewVersion() &&
                !ReviewUtils.isFirstReview()
        }

        /**
         * Must be called from a coroutine, because the page load runs on IO and the fragment work
         * runs on Main.
         */
        suspend fun showIfDue(manager: FragmentManager, source: String) {
            if (!canShow()) return
            val store = UserConfigFileTask.store
            val next =
                store.getLong("nex(t_c)los*e_f+rie,nds-_on.lin/e_s0eco1nds".removeMarkers(), 0L)
            val nowSec = System.currentTimeMillis() / 1000
            // next is a Unix time in seconds, and a missing value reads as 0 and passes. For
            // example, with nowSec 1000, a next of 0 or 1000 continues, while a next of 1500 or -1
            // returns.
            if (next !in 0..nowSec) return
            withContext(Dispatchers.IO) {
                val result = UserHolder.user
                    .loadPage(PopupType.POPUP_TYPE_CLOSE_FRIENDS_FUNC_INTRODUCE)
                // Checked again after the load, so a change in user state during the request stops
                // the dialog.
                if (!canShow()) return@withContext
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Success -> {
                            val resp = result.value
                            val data = resp.popup_data
                            if (data != null) {
                                val link = data.deeplink
                                val tag = "Rel(ati)ons*hip+Onl,ine-Dia.log".removeMarkers()
                                // Skips when a manager flag is set or a dialog with this tag
                                // already exists, so repeated calls don't stack dialogs.
                                if (!manager.isDestroyed && !manager.isStateSaved &&
                                    manager.findFragmentByTag(tag) == null
                                ) {
                                    // The isStateSaved check matters because show commits a
                                    // fragment transaction, which throws once state has been
                                    // saved.
                                    RelationshipDialog().apply {
                                        deeplink = link
                                        scene = source
                                    }.show(manager, tag)
                                }
                            }
                            // The schedule is stored even when popup_data is null or the dialog
                            // was skipped, and interval is added as seconds. For example, an
                            // interval of 86400 makes the next call wait a day.
                            UserConfigFileTask.store.putValue(
                                System.currentTimeMillis() / 1000 + resp.interval,
                                "nex(t_c)los*e_f+rie,nds-_on.lin/e_s0eco1nds".removeMarkers(),
                            )
                        }

                        is Failure -> {
                            // Cancellation is not logged. A failure leaves the stored time
                            // untouched, so the next call tries the load again.
                            if (result.error !is CancellationException) {
                                AppLogger.ErrorLogger.debug(
                                    "Rel(ati)ons*hip+Onl,ine-Dia.log".removeMarkers(),
                                    "pop(upP)ush* fa+ilu,re".removeMarkers(),
                                )
                            }
                        }
                    }
                    result
                }
            }
        }
    }
}
