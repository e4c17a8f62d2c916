package app.relationship

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.relation2.RelationActionViewModel

/**
 * The chat tabs' relationship notifications page: shows [PagedListScreen] for its own
 * [RelationActionViewModel] (through [RelationContentLambda]).
 */
class PagedListFragment : Fragment() {

    val viewModel: RelationActionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val content = RelationContentLambda(this@PagedListFragment)
            setContent { content() }
        }
    }
}
