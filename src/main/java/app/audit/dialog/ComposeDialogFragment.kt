/*
 * Shows a full-width dialog pinned to the bottom of the screen that hosts the Compose
 * HistoryContent screen. AdminLiveAuditViewModel supplies the UI state, and user actions go back
 * to it through onAction. Successful results from the injected EventSource become AddMediaAction
 * calls. A DismissFlag event from the view model closes the dialog. On dismissal, an
 * AuditDelayTask is launched in the app-wide scope.
 */
package app.audit.dialog

import app.analytics3.EventTracker
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.live.audit.AuditDelayTask
import app.live.audit.AuditDialogManager
import app.coroutines.AppScopes
import app.events5.EventSource
import app.events5.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight

internal class ComposeDialogFragment : BaseDialogFragment() {
  companion object {
    const val DEFAULT_INDEX = 0
  }

  private val viewModel: AdminLiveAuditViewModel by viewModels()

  /**
   * Koin resolves this with the fragment passed as its parameter.
   */
  private val mediaSelectModel: EventSource by inject { parametersOf(this) }

  override val height: Int get() = WindowManager.LayoutParams.WRAP_CONTENT

  override val width: Int get() = WindowManager.LayoutParams.MATCH_PARENT

  override val gravity: Int get() = Gravity.BOTTOM

  /**
   * Logs the event each time the views are initialized.
   */
  override fun onInitViews() {
    EventTracker.logReviewPageDefault(AppHelper.removeMarkers("sho(w"))

    // Set dismiss listener
    this.onDismissListener = {
      // value is not used
      AuditDialogManager.dialogShown
      AppScopes.appScope.launch(Dispatchers.Main) {
        (AuditDelayTask(100L, null) as suspend CoroutineScope.() -> Unit).invoke(this)
      }
    }
  }

  override fun onSetupListeners() {
    // Both collectors run in lifecycleScope, so they are cancelled when the fragment's lifecycle
    // ends.
    lifecycleScope.launch {
      viewModel.eventFlow.collect { event ->
        when (event) {
          is Dismissible.DismissFlag -> dismiss()
        }
      }
    }
    lifecycleScope.launch {
      mediaSelectModel.getEvents().collect { result ->
        when (result) {
          // Only Success is acted on. Failure and any other outcome are dropped without notice.
          Outcome.Failure -> {}
          is Outcome.Success -> viewModel.onAction(DialogAction.AddMediaAction(result.attach))
          else -> {}
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val composeView = ComposeView(requireContext()).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setContent {
        // Recomposes whenever the view model emits a new uiState.
        val uiState by viewModel.uiState.collectAsState()

        // Closing from the composable and a DismissFlag event both end in the same dismiss().
        val onClose = this@ComposeDialogFragment::dismiss
        val modifier = Modifier.fillMaxWidth().wrapContentHeight()

        HistoryContent(
          onClose = onClose,
          modifier = modifier,
          state = uiState,
          onRefresh = mediaSelectModel::refresh,
          onAction = viewModel::onAction,
        )
      }
    }

    return composeView
  }
}
