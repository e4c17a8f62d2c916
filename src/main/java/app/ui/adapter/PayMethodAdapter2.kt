/*
 * Renders pay methods as a single-choice list, showing an account entry row only under the
 * selected item when its presetAccountModel is required. initItemView attaches listeners once per
 * created row view, and bindItem fills that view for a position and stores the position in the
 * row's tag, which the click listener reads back. selectedIndex is shared state: a click sets it,
 * and bindItem, the text watcher and selectedType all read it. The click handler makes no notify
 * call here; it only updates selectedIndex and hands the position to onSelect.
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

class PayMethodAdapter2(
    val context: Context,
    val payMethods: ArrayList<PayMethod>,
    val onSelect: ItemActionHandler
) : RecyclerAdapterBase(context) {

    /**
     * Shown as the note under "trader" items, and only when it is non-empty.
     */
    var accountText = AppHelper.removeMarkers("")
    /**
     * Starts at 0, so the first pay method is the selected one until a click changes it.
     */
    var selectedIndex = 0

    override fun getItemLayoutId(): Int = R.layout.s9y

    override fun getItemCount(): Int = payMethods.size

    override fun initItemView(itemView: View) {
        val rlPayMethod = itemView.findViewById<ConstraintLayout>(R.id.nk0)
        val edtAccount = itemView.findViewById<EditText>(R.id.nop)
        rlPayMethod.setOnClickListener {
            // Clicks on this row are blocked for 600 ms, so a quick second tap does not call
            // onSelect again.
            rlPayMethod.isClickable = false
            // The position comes from the tag that bindItem writes, because this listener is
            // attached once and the holder is reused for other positions.
            val position = rlPayMethod.tag as Int
            selectedIndex = position
            onSelect(position)
            rlPayMethod.postDelayed(
                {
                    rlPayMethod.isClickable = true
                }, 600
            )
        }
        // A field holding fewer than 2 characters is seeded with the prefix, and the cursor is
        // moved to its end so typing continues after it.
        if (edtAccount.length() < 2) {
            edtAccount.setText(AppHelper.removeMarkers("03"))
            edtAccount.setSelection(edtAccount.text.length)
        }
        edtAccount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) return
                // If the prefix was removed, the text is rebuilt as the prefix plus the digits of
                // the input, cut by take(9). setText triggers this method again, but
                // the new text starts with the prefix, so it does not rebuild a second time.
                if (!s?.toString()?.startsWith(AppHelper.removeMarkers("03"))!!) {
                    edtAccount.setText(
                        AppHelper.removeMarkers("03") + s.toString().filter {
                            Character.isDigit(it)
                        }.toString().take(9)
                    )
                    edtAccount.setSelection(edtAccount.text.length)
                }
                // The account is stored on the item at selectedIndex, not on the row's own
                // position; this matches because bindItem shows the field only on the selected
                // row. If the index is out of range, getOrNull gives null and nothing is stored.
                val item = payMethods.getOrNull(selectedIndex)
                item?.presetAccountModel?.account = edtAccount.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        edtAccount.setOnKeyListener(PrefixDeleteGuard( edtAccount))
    }

    override fun bindItem(holder: ItemViewHolder, position: Int) {
        val itemView = holder.itemView
        val rlPayMethod = RecyclerAdapterBase.findView(R.id.nk0, itemView) as ConstraintLayout
        val llAccount = RecyclerAdapterBase.findView(R.id.o3d, itemView) as LinearLayout
        val edtAccount = RecyclerAdapterBase.findView(R.id.nop, itemView) as EditText
        val ivLogo = RecyclerAdapterBase.findView(R.id.nzv, itemView) as ImageView
        val tvPayName = RecyclerAdapterBase.findView(R.id.g5j, itemView) as TextView
        val ivChecked = RecyclerAdapterBase.findView(R.id.nzq, itemView) as ImageView
        val tvAddNote = RecyclerAdapterBase.findView(R.id.g3a, itemView) as TextView
        val payMethod = payMethods[position]
        // Read back by the click listener from initItemView.
        rlPayMethod.tag = position
        tvPayName.text = payMethod.name
        // "trader" items use a bundled logo and may show accountText as a note; all other types
        // load their icon from payMethod.icon and hide the note.
        if (payMethod.type == "trader") {
            ivLogo.setImageResource(R.mipmap.ikh)
            AppUtils.setVisible(tvAddNote, accountText.isNotEmpty())
            tvAddNote.text = accountText
        } else {
            ImageLoader.loadWithCallback(context, ivLogo, payMethod.icon)
            AppUtils.setVisible(tvAddNote, false)
        }
        if (position == selectedIndex) {
            ivChecked.setImageResource(R.mipmap.i2p)
        } else {
            ivChecked.setImageResource(R.mipmap.i2o)
        }
        val presetAccountModel = payMethod.presetAccountModel
        // The account row opens only for the selected item with a required preset. It is refilled
        // from the stored account, or from the prefix when none is stored. Either setText runs the
        // watcher, which writes the text back to the selected item.
        if (presetAccountModel != null && presetAccountModel.isRequired && selectedIndex == position) {
            setMarginVisible(true, llAccount, ivLogo)
            if (presetAccountModel.account.isNotEmpty()) {
                edtAccount.setText(presetAccountModel.account)
            } else {
                edtAccount.setText(AppHelper.removeMarkers("03"))
            }
            edtAccount.setSelection(edtAccount.length())
        } else {
            // A recycled row that was opened earlier still has a top margin above 0, so it is
            // collapsed; a row whose margin is already 0 is left alone.
            val params = ivLogo.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                if (params.topMargin > 0) {
                    setMarginVisible(false, llAccount, ivLogo)
                }
            }
        }
    }
    /**
     * Type of the selected pay method, or the removeMarkers fallback when selectedIndex is out of
     * range.
     */
    val selectedType: String
        get() {
            return payMethods.getOrNull(selectedIndex)?.type ?: AppHelper.removeMarkers("")
        }
    companion object {
        /**
         * Shows or hides the account row and sets the logo's top margin to 10 dp or 0. The cast
         * requires the logo to sit in a ConstraintLayout. Writing layoutParams back is the step
         * that applies the new margin.
         */
        fun setMarginVisible(isVisible: Boolean, view: LinearLayout, logoView: ImageView) {
            if (isVisible) {
                ViewUtils.show(view)
                val params = logoView.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = AppUtils.intDpToPx(10).toInt()
                logoView.layoutParams = params
            } else {
                ViewUtils.hide(view)
                val params = logoView.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 0
                logoView.layoutParams = params
            }
        }
    }
}
