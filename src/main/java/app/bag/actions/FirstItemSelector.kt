package app.bag.actions

import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem

/**
 * Success handler of the bag list request: posts whether the bag is empty and the items, and
 * selects the first item for preview.
 */
class FirstItemSelector(private val viewModel: BagViewModel) : Function1<List<BagPropertyItem>, Unit> {
    override fun invoke(items: List<BagPropertyItem>) {
        viewModel.bagEvents.postValue(items.isEmpty())
        val first = items.firstOrNull()
        if (first != null) {
            items.forEachIndexed { i, item ->
                if (item.isSelect != (i == 0)) {
                    item.isSelect = i == 0
                }
            }
            viewModel.selectedIndex = 0
            viewModel.selectedItem.postValue(first)
        }
        viewModel.bagItems.postValue(items)
    }
}
