/*
 * Hosts the group-picker sheet in a full-width, content-height dialog pinned to the bottom of the
 * screen, and renders DialogContent inside a ComposeView.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui6.BaseDialogFragment
import app.empty.ProvideTheme

class BottomSheetComposeFragment : BaseDialogFragment() {

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val gravity: Int get() = Gravity.BOTTOM

    private val viewModel: ContactsViewModel by viewModels()

    var sessionId = 0L

    /**
     * Compared with each row's display text; a match shows a toast instead of a selection.
     */
    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ProvideTheme {
                    // Any selection, whatever its group id, only dismisses the dialog; members
                    // comes from the fragment-scoped ContactsViewModel.
                    DialogContent(viewModel.members, title) { dismiss() }
                }
            }
        }
    }
}
