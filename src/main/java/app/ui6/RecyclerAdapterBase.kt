package app.ui6

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

abstract class RecyclerAdapterBase(context: Context) : RecyclerView.Adapter<RecyclerAdapterBase.ItemViewHolder>() {

    private val inflater by lazy { LayoutInflaterHolder.get(context) }

    /**
     * initItemView runs once per created holder, not once per bind, so per-position state belongs
     * in bindItem.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder = ItemViewHolder(inflater.inflate(getItemLayoutId(), parent, false))
        initItemView(holder.itemView)
        return holder
    }

    protected abstract fun getItemLayoutId(): Int

    protected abstract fun initItemView(itemView: View)

    final override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    protected abstract fun bindItem(holder: ItemViewHolder, position: Int)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /** Same as ViewCache.findViewCached. */
        @JvmStatic
        fun findView(@IdRes resId: Int, view: View): View = ViewCache.findViewCached(resId, view)
    }

    object ViewCache {
        // Looks up a child view once and keeps it in a map stored as a tag on the parent view
        @JvmStatic
        fun <T : View> findViewCached(@IdRes resId: Int, view: View): T {
            // Keeps one map per parent view, so a repeated id returns the stored view without
            // searching the hierarchy again. The caller names the view type it expects.
            val cache = view.getTag(R.id.gip) as? MutableMap<Int, View?>
                ?: mutableMapOf<Int, View?>().also { view.setTag(R.id.gip, it) }
            return (cache[resId] ?: view.findViewById<View>(resId).also { cache[resId] = it }) as T
        }
    }
}
