/*
 * Two-argument callback that makes the item at the given index the only selected bag item,
 * publishes it as the view model's selected item and posts the list again; the first argument is
 * unused.
 */
package app.bag

import androidx.lifecycle.viewModelScope
import app.lazy.MediaUtils
import app.live.service.LiveApi
import app.strings.StringUtils2
import app.viewmodel2.StateHolder
import kotlin.jvm.internal.Lambda

class PropertySelectHandler(
    val owner: BagPreviewFragment,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(ignored: Any?, rawIndex: Any?) {
        val index = (rawIndex as Number).toInt()
        val vm = owner.viewModel
        // Choosing the index that is already selected does nothing, and a null list stops before
        // any state changes.
        if (vm.selectedIndex == index) return
        val items = vm.bagItems.getValue() ?: return
        items.forEachIndexed { i, item ->
            val shouldBeSelected = i == index
            if (item.isSelect != shouldBeSelected) {
                item.isSelect = shouldBeSelected
            }
            if (shouldBeSelected) {
                vm.selectedIndex = index
                vm.selectedItem.setValue(item)
                // The new flag is cleared on first selection, and when uniqId is present and not
                // blank, a room-events flow is collected in the view model's scope.
                if (item.newRes) {
                    item.newRes = false
                    val uniqId = item.uniqId
                    if (uniqId != null && !StringUtils2.isBlank(uniqId)) {
                        val flow = LiveApi.observeRoomEvents(uniqId)
                        StateHolder.collectIn(MediaUtils.createBufferedFlow(flow), vm.viewModelScope)
                    }
                }
            }
        }
        // Items were changed in place, so setting the same list again lets observers see the new
        // selection flags.
        vm.bagItems.setValue(items)
    }
}
