/*
 * Lists payment methods with one selected row and an optional account field. Tapping a row stores
 * its position as selectedIndex and passes that method to onSelect. bindItem marks the selected
 * row and expands its account input when the preset account is required. AccountTextWatcher keeps
 * the input prefixed and digits-only, and copies it into the selected method's preset account.
 */
package app.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.target.ImageLoader
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui6.RecyclerAdapterBase
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.PayMethod

class PayMethodAdapter(
    private val context: Context,
    val methods: List<PayMethod>,
    private val onSelect: (PayMethod) -> Unit,
) : RecyclerAdapterBase(context) {

    /**
     * Starts at the first row. ItemClickListener sets it, and bindItem compares each position
     * against it.
     */
    var selectedIndex = 0

    override fun getItemLayoutId(): Int = R.layout.s9q

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val root = holder.itemView
        val cl_root      = RecyclerAdapterBase.findView(R.id.nk0, root) as ConstraintLayout
        val ll_account   = RecyclerAdapterBase.findView(R.id.o3d, root) as LinearLayout
        val et_inputAccount = RecyclerAdapterBase.findView(R.id.nop, root) as EditText
        val imgIcon         = RecyclerAdapterBase.findView(R.id.nzv, root) as ImageView
        val tvName          = RecyclerAdapterBase.findView(R.id.g5j, root) as TextView
        val imgDefault      = RecyclerAdapterBase.findView(R.id.nzq, root) as ImageView

        val item = methods[position]
        // The position is re-stored on every bind, so the click listener reads the row's current
        // position at tap time even after the view is rebound.
        cl_root.tag = position
        tvName.text = item.name

        // Methods of type "trader" use a bundled icon; all other methods load their remote icon
        // URL.
        if ("trader" == item.type) {
            imgIcon.setImageResource(R.mipmap.i28)
        } else {
            ImageLoader.loadWithCallback(context, imgIcon, item.icon)
        }

        if (position == selectedIndex) {
            imgDefault.setImageResource(R.mipmap.i2p)
        } else {
            imgDefault.setImageResource(R.mipmap.i2o)
        }

        val presetAccount = item.presetAccountModel
        // Only the selected row whose preset account exists and is required expands the account
        // field.
        if (presetAccount != null && presetAccount.isRequired && position == selectedIndex) {
            setExpanded(expanded = true, ll_account, imgIcon)
            if (presetAccount.account.isNotEmpty()) {
                et_inputAccount.setText(presetAccount.account)
            } else {
                et_inputAccount.setText(AppHelper.removeMarkers("03"))
            }
            et_inputAccount.setSelection(et_inputAccount.length())
        } else {
            // Collapses only rows whose icon has a positive top margin, because setExpanded uses
            // that margin to mark the expanded state.
            val lp = imgIcon.layoutParams as? ViewGroup.MarginLayoutParams
            if (lp != null && lp.topMargin > 0) {
                setExpanded(expanded = false, ll_account, imgIcon)
            }
        }
    }

    override fun initItemView(view: View) {
        val cl_root        = view.findViewById<ConstraintLayout>(R.id.nk0)
        val et_inputAccount = view.findViewById<EditText>(R.id.nop)

        cl_root.setOnClickListener(ItemClickListener(cl_root, cl_root, this))

        // Seeds the prefix into fields that hold fewer than two characters.
        if (et_inputAccount.length() < 2) {
            et_inputAccount.setText(AppHelper.removeMarkers("03"))
            et_inputAccount.setSelection(et_inputAccount.text.length)
        }

        et_inputAccount.addTextChangedListener(AccountTextWatcher(et_inputAccount, this))

        et_inputAccount.setOnKeyListener(SelectionBackspaceGuard(et_inputAccount))
    }

    override fun getItemCount(): Int = methods.size

    class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    class ItemClickListener(
        private val target: View,
        private val container: ConstraintLayout,
        private val adapter: PayMethodAdapter,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            target.isClickable = false
            val position = container.tag as Int
            adapter.selectedIndex = position
            // The bounds check stops a stale tag from indexing past the list. selectedIndex is
            // still updated when onSelect is skipped.
            if (adapter.methods.size > position) {
                adapter.onSelect(adapter.methods[position])
            }
            // Re-enable clicks after a short delay to ignore repeated taps
            target.postDelayed(ClickReenableRunnable(target), 600)
        }
    }

    class AccountTextWatcher(
        private val text: EditText,
        private val adapter: PayMethodAdapter,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Empty text is not copied into the account, so a cleared field leaves the stored
            // value unchanged.
            if (s == null || s.isEmpty()) return

            // Text without the prefix is rebuilt as the prefix plus the first nine digits found
            // anywhere in it; for example, "a1b2" becomes the prefix followed by "12". The rebuilt
            // text starts with the prefix, so the re-entry caused by setText skips this block.
            if (!s.toString().startsWith(AppHelper.removeMarkers("03"))) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(AppHelper.removeMarkers("03"))

                stringBuilder.append(s.toString().filter { it.isDigit() }.take(9))
                text.setText(stringBuilder.toString())
                text.setSelection(text.text.length)
            }

            // The value goes to the selected method's preset account, whichever row's field was
            // edited. Nothing is stored when the index is out of range or the method has no preset
            // account.
            val method = adapter.methods.getOrNull(adapter.selectedIndex) as PayMethod?
            val account = method?.presetAccountModel
            account?.account = text.text.toString()
        }
    }

    companion object {
        /**
         * Shows the account row and gives the icon a 10 dp top margin, or hides the row and resets
         * the margin to 0.
         */
        private fun setExpanded(expanded: Boolean, ll_account: LinearLayout, imgIcon: ImageView) {
            if (expanded) {
                ViewUtils.show(ll_account)
                val lp = imgIcon.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = AppUtils.intDpToPx(10).toInt()
                imgIcon.layoutParams = lp
            } else {
                ViewUtils.hide(ll_account)
                val lp = imgIcon.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = 0
                imgIcon.layoutParams = lp
            }
        }
    }
}
