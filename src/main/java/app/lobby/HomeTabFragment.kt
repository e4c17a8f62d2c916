/*
 * A fragment component that starts with an empty view-model map and lazily finds its root
 * ConstraintLayout.
 */
package app.lobby

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.home.NearbyViewModel
import app.ui6.FragmentComponent
import com.alnera.video.vibe.R
import java.util.HashMap

class HomeTabFragment : FragmentComponent() {
    init {
        viewModels = HashMap()
    }

    /**
     * Resolved on first access; if rootView is still null at that moment, null is cached for good.
     */
    private val rootLayout: ConstraintLayout? by lazy { rootView?.findViewById(R.id.nck) }

    override fun clearState() {

    }

    fun bindViewModel() {
        fragment?.let {
            val vm: NearbyViewModel = ViewModelProvider(it).get(NearbyViewModel::class.java)
        }
    }
}
