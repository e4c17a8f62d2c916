package itemlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseAdapter

/**
 * A fragment that shows one list: a vertical RecyclerView over the adapter [listAdapter] gives.
 * Worked out from its one caller, CleanupRunnable kind 4: a list handed over from another thread is
 * set as that adapter's data (setNewData; a null list is passed on as is, the adapter then shows no
 * rows) once the fragment is added. What a row shows is the adapter's, so each list screen gives
 * its own.
 */
abstract class ItemListFragment : Fragment() {

    /** The adapter of the list; the same one on every call. */
    abstract fun listAdapter(): BaseAdapter<*, *>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = listAdapter()
        return list
    }
}
