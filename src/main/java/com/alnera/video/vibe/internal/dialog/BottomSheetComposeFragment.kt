package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui6.BaseDialogFragment
import theme.ProvideTheme

class BottomSheetComposeFragment : BaseDialogFragment() {

    /**
     * Full width plus bottom gravity makes the dialog sit along the screen's lower edge like a
     * sheet.
     */
    override fun width(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun gravity(): Int = Gravity.BOTTOM

    private val viewModel: ContactsViewModel by viewModels()

    var sessionId = 0L

    var title = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ProvideTheme {
                    // Any selection only dismisses the dialog; the group id passed to the callback
                    // is dropped.
                    DialogContent(viewModel.state, title) { dismiss() }
                }
            }
        }
    }
}
