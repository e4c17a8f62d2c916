package app.bag.actions

/**
 * Success handler of the bag's wear request: the selected item becomes the one worn (status 1)
 * and every other item of the tab is marked not worn, then the list is posted again.
 */
class WearingUpdater(private val viewModel: BagViewModel) : Function1<Unit, Unit> {
    override fun invoke(result: Unit) {
        val items = viewModel.bagItems.value ?: return
        val selected = viewModel.selectedItem.value
        items.forEach { item ->
            val wearing = if (item === selected) 1 else 0
            if (item.wearing != wearing) {
                item.wearing = wearing
            }
        }
        viewModel.bagItems.postValue(items)
        if (selected != null) {
            viewModel.selectedItem.postValue(selected)
        }
    }
}
