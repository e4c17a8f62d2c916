package app.dialog5

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.dialog.BottomListAction

/**
 * Bottom sheet that lists [actions] as rows; a tap runs the row's action and then closes the sheet
 * through [dismissCallback] (or dismisses it when no callback is set).
 */
class ProgressDialog(activity: Activity, dimAmount: Float) : Dialog(activity) {

    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    /** Closes the sheet on the owner's side; run after a row's action and when the sheet is cancelled. */
    var dismissCallback: (() -> Unit)? = null

    /** The rows shown, top to bottom. */
    var actions: ArrayList<BottomListAction> = ArrayList()
        set(value) {
            field = value
            bindRows()
        }

    init {
        setContentView(rows)
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setDimAmount(dimAmount)
        }
        setCanceledOnTouchOutside(true)
        setOnCancelListener { dismissCallback?.invoke() }
    }

    private fun bindRows() {
        rows.removeAllViews()
        val inflater = LayoutInflater.from(context)
        actions.forEachIndexed { index, action ->
            val row = inflater.inflate(R.layout.rup, rows, false)
            row.findViewById<TextView>(R.id.tvConfirm).text = action.text
            // The divider shows below every row but the last.
            row.findViewById<View>(R.id.nbh).visibility = if (index == actions.size - 1) View.GONE else View.VISIBLE
            row.setOnClickListener { view ->
                action.action(view)
                val callback = dismissCallback
                if (callback != null) callback() else dismiss()
            }
            rows.addView(row)
        }
    }

    companion object {
        /** Shows a new sheet over [activity] with the given dim; null when the activity is gone. */
        @JvmStatic
        fun create(activity: Activity?, dimAmount: Float): ProgressDialog? {
            if (activity == null || activity.isFinishing || activity.isDestroyed) return null
            return ProgressDialog(activity, dimAmount).also { it.show() }
        }
    }
}
