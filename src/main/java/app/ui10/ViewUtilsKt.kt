@file:JvmName("ViewUtilsKt")

package app.ui10

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.alnera.video.vibe.R

/**
 * With a null value the margin is left as it is, but layoutParams is still assigned again;
 * non-margin params are left untouched.
 */
fun View.setTopMargin(i: Int?) {
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        i?.let { params.topMargin = it }
        layoutParams = params
    }
}

fun <T : View> T?.setClickListener(click: (View) -> Unit) {
    this?.setOnClickListener(ThrottledClickAction(click))
}

fun View?.hide() {
    // A null receiver does nothing, and the visibility is set only when it changes.
    if (this?.visibility != View.GONE)
        this?.visibility = View.GONE
}

fun View?.show() {
    if (this?.visibility != View.VISIBLE)
        this?.visibility = View.VISIBLE
}

/** Same as view.hide(), for callers that pass the view as an argument. */
@JvmName("hideView")
fun hide(view: View?) = view.hide()

/** Same as view.show(), for callers that pass the view as an argument. */
@JvmName("showView")
fun show(view: View?) = view.show()

/** Same as view.setClickListener(click), for callers that pass the view as an argument. */
@JvmName("setViewClickListener")
fun setClickListener(view: View?, click: (View) -> Unit) = view.setClickListener(click)

fun View.setViewTag(holder: LifecycleOwner) {
    // The tag is replaced only when the stored holder differs.
    if (getTag(R.id.gm_) as? LifecycleOwner != holder) {
        setTag(R.id.gm_, holder)
    }
}
