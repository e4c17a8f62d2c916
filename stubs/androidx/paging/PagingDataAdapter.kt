// Stand-in for AndroidX Paging 3 (androidx.paging.PagingDataAdapter): paging-runtime is served only
// together with paging-common, which no registry serves.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over paged items; submitData loads pages as rows near the end are bound. */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("unused") private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {
    private val presenter = PagingDataPresenter<T> { start, count, replaced ->
        if (replaced) notifyDataSetChanged() else notifyItemRangeInserted(start, count)
    }

    /** Shows [pagingData]; suspends, loading pages on demand, until cancelled by a newer submit. */
    suspend fun submitData(pagingData: PagingData<T>) {
        presenter.collectFrom(pagingData)
    }

    fun refresh() {
        presenter.refresh()
    }

    protected fun getItem(position: Int): T? = presenter[position]

    /** The item at [index] as loaded so far, without asking for another page. */
    fun peek(index: Int): T? = presenter.items.getOrNull(index)

    override fun getItemCount(): Int = presenter.items.size

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        presenter.addLoadStateListener(listener)
    }
}
