// Left out of the build (build-tools/left-out-keep.txt): copies of Compose (Modifier.composed, scroll-capture candidate walk, lazy-layout item reordering) and androidx.activity (OnBackPressedDispatcher.addCallback) internals, moved verbatim from AppUtils.kt; nothing calls them and they cannot compile against the real libraries.
package app.fileutil

import androidx.appcompat.widget.K3
import androidx.compose.foundation.lazy.layout.a8f
import androidx.compose.foundation.lazy.layout.cI6_2
import app.capture.NodeCandidate
import app.animation.ReferenceInvoker
import app.collections.GrowableArray
import app.collections.IndexList
import app.compose3.ConditionalModifierFactory
import app.compose3.ModifierSource
import app.events.EventParamsAdapterFactory
import app.geometry.RectRounding
import app.locator.ResourceHelper
import app.nodes.ModifierDefaults
import app.nodes.NodeFilter
import app.semantics.ActionReply
import app.semantics.ContextHolder
import app.semantics.GameLobbyList
import app.semantics.NodeItem
import app.theme.ColorRole
import app.ui.window.BackCallback
import app.ui.window.BackDispatcher
import app.ui.window.EnabledStateUpdater
import app.ui.window.OnBackCallback
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.compose.ui.composed

fun applyIfEnabled(
    source: ModifierSource,
    scope: frY.aUu,
    factory: EventParamsAdapterFactory,
    role: ColorRole,
    enabled: Boolean,
): Modifier {
    var modifier: Modifier = Modifier
    if (enabled) {
        val block = ConditionalModifierFactory(role, source, scope, factory)
        modifier = modifier.composed(ModifierDefaults.defaultInfo, block)
    }
    return modifier
}

// Depth-first walk over the child nodes, reporting those that have an action and a positive range.
fun collectCandidates(node: NodeItem, depth: Int, onItem: ReferenceInvoker) {
    val stack = GrowableArray(arrayOfNulls<NodeItem>(16))
    var children = node.childNodes(false, false, false)
    while (true) {
        stack.addAll(stack.size, children)
        while (true) {
            if (stack.size == 0) {
                return
            }
            val child = stack.removeAt(stack.size - 1) as NodeItem
            if (NodeFilter.isExcluded(child)) {
                continue
            }
            val config = child.config
            if (config.entries.containsKey(ContextHolder.skipKey)) {
                continue
            }
            val coordinator = child.coordinator()
                ?: throw K3.n0("Expected semantics node to have a coordinator.")
            val bounds = RectRounding.roundToPixels(ResourceHelper.getBoundingBox(coordinator))
            if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                val action = GameLobbyList.getOrNull(config, ActionReply.actionKey)
                val range = GameLobbyList.getOrNull(config, ContextHolder.rangeKey)
                if (action != null && range != null && (range.maxValue.invoke() as Number).toFloat() > 0.0f) {
                    val childDepth = depth + 1
                    onItem.invoke(NodeCandidate(child, childDepth, bounds, coordinator))
                    collectCandidates(child, childDepth, onItem)
                    continue
                }
                children = child.childNodes(false, false, false)
                break
            }
        }
    }
}

fun addBackCallback(
    dispatcher: BackDispatcher,
    owner: LifecycleOwner?,
    onBackPressed: (BackCallback) -> Unit,
) {
    val callback: BackCallback = OnBackCallback(onBackPressed, true)
    if (owner != null) {
        dispatcher.addCallback(owner, callback)
    } else {
        dispatcher.callbacks.addLast(callback)
        val cancellable = dispatcher.CallbackCancellable(callback)
        callback.cancellables.add(cancellable)
        dispatcher.refreshEnabledState()
        callback.enabledChangedCallback = EnabledStateUpdater(dispatcher)
    }
}

fun reorderLazyItems(
    itemStrategy: cI6_2?,
    positionedItems: ArrayList<a8f>,
    visibleIndices: IndexList,
    density: Int,
    mainAxisPos: Int,
    orientationMultiplier: Int,
    offsetMap: Int,
    onPositionItem: (Int) -> a8f,
): List<a8f> {
    val result: List<a8f>
    if (itemStrategy != null && !positionedItems.isEmpty() && visibleIndices.count != 0) {
        val nearestRange = itemStrategy.c1(
            positionedItems.first().index,
            positionedItems.last().index,
            visibleIndices
        )
        val arrayList = ArrayList<a8f>()
        result = arrayList
        val set = ArrayList<a8f>(positionedItems.size)
        val size = positionedItems.size
        for (position in 0 until size) {
            val item = positionedItems[position]
            val itemIndex = item.index
            val values = visibleIndices.values
            val count = visibleIndices.count
            for (k in 0 until count) {
                if (values[k] == itemIndex) {
                    set.add(item)
                    break
                }
            }
        }
        val nearestValues = nearestRange.values
        val nearestCount = nearestRange.count
        for (k in 0 until nearestCount) {
            val index = nearestValues[k]
            val indexIterator = positionedItems.iterator()
            var i = 0
            while (true) {
                if (!indexIterator.hasNext()) {
                    i = -1
                    break
                }
                if (indexIterator.next().index == index) {
                    break
                }
                i++
            }
            val item = if (i == -1) onPositionItem(index) else positionedItems.removeAt(i)
            val itemSize = item.Fv()
            val top = if (i == -1) {
                Int.MIN_VALUE
            } else {
                val packed = item.EY(0)
                (if (item.qD()) packed and 0xFFFFFFFFL else packed shr 32).toInt()
            }
            val placed = itemStrategy.iZ(set, index, itemSize, top, density)
            item.zq()
            item.zX(placed, 0, orientationMultiplier, offsetMap)
            arrayList.add(item)
        }
    } else {
        result = emptyList()
    }
    return result
}
