/*
 * Sets click and long-click listeners on each RecyclerView child as it is attached and clears them
 * on detach, passing the child's layout position to onItemClick or onItemLongClick. The helper
 * stores itself as a tag on the RecyclerView so later setup code can find and reuse it.
 */
package app.ui6

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ClickListeners
import app.ui10.ClickDispatcher
import com.alnera.video.vibe.R

class RecyclerClickHelper(private val recyclerView: RecyclerView, private val attachClicks: Boolean) : RecyclerView.OnChildAttachStateChangeListener {

    init {
        recyclerView.setTag(R.id.nig, this)
        recyclerView.addOnChildAttachStateChangeListener(this)
    }

    var onItemClick: ((view: View, position: Int) -> Unit)? = null

    @JvmField var onItemLongClick: ((view: View, position: Int) -> Boolean)? = null

    override fun onChildViewAttachedToWindow(view: View) {
        // attachClicks chooses between ClickListeners.setClickListener and a ClickDispatcher
        // wrapper. Both report the child's layout position, which can be RecyclerView.NO_POSITION.
        if (attachClicks) {
            ClickListeners.setClickListener(view) {
                onItemClick?.invoke(it as View, recyclerView.getChildLayoutPosition(it))
            }
        } else {
            view.setOnClickListener(
                ClickDispatcher(0, { v: View ->
                    onItemClick?.invoke(v, recyclerView.getChildLayoutPosition(v))
                }, view)
            )
        }
        view.setOnLongClickListener {
            // With no long-click handler, false is returned, so the long press is not consumed.
            onItemLongClick?.invoke(it, recyclerView.getChildLayoutPosition(it)) ?: false
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
        view.setOnLongClickListener(null)
    }

}
