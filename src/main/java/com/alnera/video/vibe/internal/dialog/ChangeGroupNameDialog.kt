/*
 * Full-screen dialog that lets the user rename a group, prefilled with the name passed in its
 * arguments. onInitViews wires up the input, a close button, and a save button that is enabled
 * only when the trimmed text is non-empty and differs from that name. Saving hands the new name to
 * SessionViewModel2 and dismisses the dialog. onViewCreated then asks for the soft keyboard after
 * a delay, reading the input field that onInitViews stored.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import app.audio2.setClickListener
import app.home.SessionViewModel2
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import textwatch.SimpleTextWatcher
import com.alnera.video.vibe.R

/**
 * Dialog for changing a group chat's name.
 * Provides name validation and confirmation functionality.
 */
class ChangeGroupNameDialog : BaseDialogFragment() {

    /**
     * Read once from the fragment arguments; when the arguments or the key are missing, a decoded
     * default is used instead.
     */
    private val currentGroupName: String by lazy {
        arguments?.getString(StringDecoder.decode("key(_cu)rre*nt_+gro,up_-nam.e"), StringDecoder.decode("")) ?: StringDecoder.decode("")
    }

    /**
     * Set in onInitViews and read by the delayed keyboard request in onViewCreated; it stays null
     * until onInitViews runs.
     */
    private var nameInput: EditText? = null

    // View model shared with the parent fragment, or with the activity when there is none
    private val viewModel by viewModels<SessionViewModel2>(
        ownerProducer = { parentFragment ?: requireActivity() },
        extrasProducer = { (parentFragment ?: requireActivity()).defaultViewModelCreationExtras },
        factoryProducer = { (parentFragment ?: requireActivity()).defaultViewModelProviderFactory }
    )

    override fun getLayoutRes(): Int = R.layout.s1k

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * Touches outside the dialog don't dismiss it.
     */
    override val cancelableOnTouchOutside: Boolean get() = false

    override fun onInitViews() {
        rootView?.run {
            // Set title text
            findViewById<TextView>(R.id.go8).setText(R.string.imo)
            
            // Close button handler
            findViewById<View>(R.id.nm5).setClickListener {
                (parentFragmentManager.findFragmentByTag(
                    StringDecoder.decode("Cha(nge)Gro*upC+hat,Nam-eFr.agm/ent")
                ) as? ChangeGroupNameDialog)?.dismiss()
            }
            
            // Name input field
            val editText = findViewById<EditText>(R.id.nob)
            nameInput = editText
            
            val saveButton = findViewById<TextView>(R.id.g4p)
            
            // Pre-fill with current name
            editText.setText(currentGroupName)
            // Places the cursor after the prefilled text.
            editText.setSelection(editText.text?.length ?: 0)
            
            // Text watcher for validation
            editText.addTextChangedListener(object : SimpleTextWatcher() {
                // Example: with current name "Team", typing " Team " trims to "Team" and keeps
                // save disabled at alpha 0.3, while "Team A" enables it at full alpha; blank input
                // also disables it.
                override fun afterTextChanged(s: Editable?) {
                    val input = s?.toString() ?: StringDecoder.decode("")
                    val cleaned = input.trim()
                    
                    val isModified = cleaned.isNotEmpty() && cleaned != currentGroupName
                    saveButton.isEnabled = isModified
                    saveButton.alpha = if (isModified) 1f else 0.3f
                }
            })
            
            // Set button text
            saveButton.setText(R.string.iy_)
            // Save starts disabled because the prefilled text equals the current name, so the next
            // line yields alpha 0.3.
            saveButton.isEnabled = false
            saveButton.alpha = if (saveButton.isEnabled) 1f else 0.3f
            
            // Save button handler
            saveButton.setClickListener {
                val newName = editText.text.toString().trim()
                
                // The watcher's rule is checked again here; an unchanged or blank name sends
                // nothing and leaves the dialog open.
                if (newName.isNotEmpty() && newName != currentGroupName) {
                    // Launched in the view model's scope, so dismissing the dialog right
                    // afterwards doesn't cancel the rename.
                    viewModel.viewModelScope.launch {
                        viewModel.changeGroupName(newName)
                    }
                    
                    (parentFragmentManager.findFragmentByTag(
                        StringDecoder.decode("Cha(nge)Gro*upC+hat,Nam-eFr.agm/ent")
                    ) as? ChangeGroupNameDialog)?.dismiss()
                }
            }
            
            // Focus the input
            editText.requestFocus()
            
            // Touch handling on the root view
            setOnTouchListener(HideKeyboardTouchListener(editText, this@ChangeGroupNameDialog))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Show the keyboard after a short delay
        lifecycle.coroutineScope.launch {
            // Runs in the fragment's lifecycle scope, so destroying the fragment during the 500 ms
            // wait cancels the request; the keyboard is shown only if nameInput was set and still
            // has focus.
            delay(500L)
            nameInput?.let { editText ->
                if (editText.hasFocus()) {
                    context?.getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(editText, 0)
                }
            }
        }
    }
}
