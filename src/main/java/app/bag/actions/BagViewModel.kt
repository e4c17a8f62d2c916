package app.bag.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem

/**
 * One bag tab's items: whether the bag is empty, the listed items, and the item picked for preview
 * with its position in the list.
 */
class BagViewModel : ViewModel() {
    /** True when the bag of this type holds nothing. */
    val bagEvents = MutableLiveData<Boolean>()
    val bagItems = MutableLiveData<List<BagPropertyItem>>()
    val selectedItem = MutableLiveData<BagPropertyItem>()

    /** Position of [selectedItem] in [bagItems]; -1 until one is picked. */
    var selectedIndex = -1
}
