/*
 * Shows a bottom-anchored, full-width Compose dialog for a relationship invite and logs when it is
 * shown and when the user closes it. The companion show() puts the uid, the type code and the
 * source into the arguments and shows the dialog under one tag. After listeners are set, a
 * coroutine collects view-model events, dismissing on DismissAction, and also collects gift events
 * from an event source resolved through Koin. A successful gift sets dismissRequested before
 * dismissing, so the dismiss listener skips the close log. Destroying the view resets the page
 * tracker.
 */
package app.relationship

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.analytics3.EventTracker
import androidx.core.os.bundleOf
import app.buttons.ButtonContainer
import app.call3.PageTracker
import app.dialog.Dismissal as DialogEvent
import app.dialog.RelationKind
import app.lifecycle.FragmentScopes
import app.log3.Logger
import app.relation2.RelationStateViewModel
import app.text.AppHelper
import app.ui.util.RunBoth
import app.ui6.BaseDialogFragment
import app.gift.GiftEventSource as GiftEventBus
import gift.GiftState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder as ScopeInstance

class InviteDialogFragment : BaseDialogFragment() {

    /**
     * Created through viewModels(), so it is scoped to this fragment and survives configuration
     * changes.
     */
    val viewModel: RelationStateViewModel by viewModels()

    override val gravity: Int
        get() = Gravity.BOTTOM

    override val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Set only when a gift success closes the dialog. The dismiss listener reads it to tell that
     * close apart from a user close.
     */
    var dismissRequested = false
    /**
     * Resolved from Koin on first access, with this fragment passed as a parameter. SYNCHRONIZED
     * makes concurrent first reads share one instance.
     */
    val eventBusLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<GiftEventBus>(GiftEventBus::class, null) {
            ScopeInstance(arrayListOf<Any?>(this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            setContent {
                ButtonContainer.Button {
                    GiftSheetContent(this@InviteDialogFragment)(currentComposer, 0)
                }
            }
        }
    }

    override fun onInitViews() {
        PageTracker.updatePages(
            null, AppHelper.decode("rel(ati)ons*hip+_in,vit-e_p.op")
        )

        // Logs that the dialog was shown, once its views are set up.
        EventTracker.logRelationshipInvite(
            AppHelper.decode("sho(w"),
            AppHelper.decode(""),
            viewModel.from ?: AppHelper.decode("")
        )

        // Logs the dismissal unless the dialog closed itself after a successful gift event
        onDismissListener = RunBoth(onDismissListener) {
            if (!dismissRequested) {
                EventTracker.logRelationshipInvite(
                    AppHelper.decode("cli(ck"),
                    AppHelper.decode("clo(se"),
                    viewModel.from ?: AppHelper.decode("")
                )
            }
        }
    }

    override fun onSetupListeners() {
        // If viewScope yields null, the launch is skipped and neither flow is collected.
        FragmentScopes.viewScope(this)?.launch {
            viewModel.events.onEach {
                when (it) {
                    // Only DismissAction closes the dialog; this collector ignores every other
                    // event.
                    DialogEvent.DismissAction.INSTANCE -> dismiss()
                    else -> {}
                }
            }.launchIn(this)

            // launchIn(this) starts each collector as its own child job, so gift events are
            // collected alongside view-model events rather than after them.
            eventBusLazy.value.events.onEach { event ->
                Logger.d(
                    AppHelper.decode("Rel(ati)ons*hip+Inv,ite-Dia.log"),
                    AppHelper.decode("sen(d g)ift* ev+ent, ") + event
                )

                when (event) {
                    GiftState.Loading -> {

                    }

                    GiftState.Failure -> {

                    }

                    is GiftState.Success -> {
                        // Must be set before dismiss(), because the dismiss listener checks it to
                        // skip the close log.
                        dismissRequested = true

                        dismiss()
                    }

                    else -> {

                    }
                }
            }.launchIn(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Paired with the updatePages call in onInitViews.
        PageTracker.resetLastPage()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            type: RelationKind,
            uid: String,
            from: String
        ) {
            val tag = AppHelper.decode("Rel(ati)ons*hip+Inv,ite-Dia.log")
            // A new dialog is shown only when the state is not saved and no fragment holds this tag.
            // Otherwise the call does nothing.
            if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag) == null) {
                InviteDialogFragment().apply {
                    // The type is stored by its code, so the bundle holds that code rather than
                    // the RelationKind itself.
                    arguments = bundleOf(
                        AppHelper.decode("uid") to uid,
                        AppHelper.decode("typ(e") to type.code,
                        AppHelper.decode("fro(m") to from,
                    )
                }.show(fragmentManager, tag)
            }
        }
    }
}
