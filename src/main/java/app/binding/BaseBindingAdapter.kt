/*
 * Abstract RecyclerView adapter that inflates one of three data-binding row layouts by view type
 * and binds each item of items into it. Both onCreateViewHolder and onBindViewHolder cast the
 * adapter to LiveMicUserAdapter, so the concrete adapter must be that class. Creation picks the
 * layout, binds it, tags the root with a lifecycle owner and wraps it in BindingViewHolder.
 * Binding records the position, sets three binding variables and flushes them at once.
 */
package app.binding

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LiveMicUserAdapter
import app.ui10.setViewTag
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.LiveMicUserInfo

abstract class BaseBindingAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<T>? = null
    /**
     * Overwritten on every bind with the latest position, so it holds only the last bound row.
     */
    var position = 0

    // Lifecycle owner for bindings; when null the owner is looked up from the parent view
    private val lifecycleOwner: LifecycleOwner? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * With stable ids on, a row's id is just its index, so index 3 gets id 3.
     */
    override fun getItemId(i: Int): Long {
        return if (hasStableIds())
            i.toLong()
        else
            super.getItemId(i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflaterHolder.from(parent.context)
        val adapter = this as LiveMicUserAdapter
        // View type 1 uses s0d; type 2 uses s93 only when useSecondaryLayout is on; every other
        // case, including type 2 with it off, uses s96.
        val layoutId = if (viewType != 1) {
            if (viewType != 2 || !adapter.useSecondaryLayout) R.layout.s96 else R.layout.s93
        } else {
            R.layout.s0d
        }

        // Inflate the layout and bind it through the generated binder mapper
        val binding = DataBindingUtil.bind<ViewDataBinding>(
            layoutInflater.inflate(layoutId, parent, false)
        )
        
        // Use the stored lifecycleOwner, or try to find one from parent
        val owner = lifecycleOwner ?: parent.findViewTreeLifecycleOwner()
        
        // bind returns null when the view is not a data-binding layout; the fallback then inflates
        // again and leaves the holder's binding unset.
        if (binding != null) {
            val view = binding.root
            owner?.let {
                view.setViewTag(it)
            }
            
            val holder = BindingViewHolder(view)
            holder.binding = binding
            return holder
        }

        // Fallback if binding creation fails
        val view = LayoutInflaterHolder.from(parent.context).inflate(
            layoutId,
            parent,
            false
        )
        owner?.let {
            view.setViewTag(it)
        }
        return BindingViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.position = position

        // The cast holds only because onCreateViewHolder builds every holder as a
        // BindingViewHolder.
        val vh = holder as BindingViewHolder
        val binding = vh.binding
        val itemAt = items?.getOrNull(position)

        // A missing or null item, or a position past the list's end, binds nothing.
        if (itemAt != null) {
            if (binding != null) {
                getItemViewType(position)

                val adapter = this as LiveMicUserAdapter
                binding.setVariable(4, itemAt as LiveMicUserInfo)
                // adapter.position is the value stored above, so binding row 3 sets variable 9 to
                // 3.
                binding.setVariable(9, adapter.position)
                binding.setVariable(1, adapter)

                // Update lifecycleOwner only if it has changed
                val exLifecycle = binding.lifecycleOwner
                val lifecycle = lifecycleOwner
                // Assigning only on a change avoids needless lifecycle re-registration on the
                // binding.
                if (exLifecycle == null || exLifecycle != lifecycle) {
                    binding.lifecycleOwner = lifecycle
                }

                // Applies the variables now rather than on the next frame, so a recycled row never
                // shows its old item.
                binding.executePendingBindings()
            } else {
                getItemViewType(position)
            }
        }
    }
}
