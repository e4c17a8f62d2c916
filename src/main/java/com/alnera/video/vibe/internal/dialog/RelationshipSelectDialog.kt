/*
 * A full-width dialog anchored to the bottom of the screen that lists contacts to pick for a
 * relationship. Tapping a contact opens the invite dialog for the chosen relationship kind and
 * closes this one. The companion `show` stores the kind's code and the source as fragment
 * arguments, and the kind is resolved back from that code each time it is needed. The adapter is
 * built on the view model's contacts pager, and each list the pager emits is submitted to it.
 */
package com.alnera.video.vibe.internal.dialog

import app.ui.adapter.UserListAdapter2
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnera.video.vibe.R
import app.delegate.ArgumentDelegate as FragmentArgument
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.dialog.RelationKind
import app.relationship.InviteDialogFragment
import app.text.removeMarkers
import app.ui6.BaseDialogFragment
import app.audio2.FragmentViewDelegate

class RelationshipSelectDialog : BaseDialogFragment() {

    companion object {
        fun show(manager: FragmentManager, relationKind: RelationKind, from: String) {
            val tag = "Rel(ati)ons*hip+Sel,ect-Con.tac/tDi0alo1g".removeMarkers()
            // Nothing is shown once state is saved, which avoids committing a fragment transaction
            // after onSaveInstanceState. The tag lookup stops a second copy from opening while one
            // is already attached.
            if (!manager.isStateSaved && manager.findFragmentByTag(tag) == null) {
                RelationshipSelectDialog().apply {
                    // Only the integer code goes into the arguments; getRelationType maps it back
                    // to an entry.
                    relationTypeValue = relationKind.code
                    fromSource = from
                }.show(manager, tag)
            }
        }
    }

    override fun getLayoutRes() = R.layout.d1t
    override val width get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val height get() = ViewGroup.LayoutParams.WRAP_CONTENT
    override val gravity get() = Gravity.BOTTOM

    private val titleView by FragmentViewDelegate<TextView>(R.id.g4l)
    private val closeButton by FragmentViewDelegate<ImageView>(R.id.nr5)
    private val recyclerView by FragmentViewDelegate<RecyclerView>(R.id.oth)

    val viewModel by viewModels<RelationshipViewModel>()

    /**
     * The boxed Integer class is passed so the argument can hold null, which is its default.
     */
    private var relationTypeValue: Int? by FragmentArgument(Int::class.javaObjectType, null)
    private var fromSource: String? by FragmentArgument(String::class.java, null)

    private fun getRelationType(): RelationKind {
        // Falls back to Couple when no code was stored or none matches. For example, a null
        // relationTypeValue yields Couple.
        return RelationKind.entries.firstOrNull { it.code == relationTypeValue } ?: RelationKind.Couple
    }

    override fun onInitViews() {

        titleView?.apply {
            val resId = when (getRelationType()) {
                RelationKind.Couple -> R.string.fmz
                RelationKind.Bestie -> R.string.fmy
                RelationKind.Soulmate -> R.string.fmu
            }
            setText(resId)
        }


        // The click opens the invite dialog through parentFragmentManager, the manager this dialog
        // was added to, and only then dismisses this dialog.
        val adapter = UserListAdapter2(viewModel.contactsPager) { contact ->
            InviteDialogFragment.show(
                parentFragmentManager,
                getRelationType(),
                contact.uid,
                fromSource ?: "".removeMarkers()
            )
            dismiss()
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Every contacts list emitted is submitted to the adapter. Collection follows the fragment's
        // lifecycle, not its view's.
        lifecycle.coroutineScope.launch {
            // With collectLatest, a newer emission cancels the previous block if it is still
            // running.
            viewModel.contactsPager.contacts.collectLatest {
                adapter.submitList(it)
            }
        }

        closeButton?.setOnClickListener { dismiss() }
    }

}
