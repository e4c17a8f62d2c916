package app.lobby

import app.audio2.PageId
import java.util.function.BiConsumer
import kotlin.jvm.internal.Ref

/**
 * For MainTabsComponent.findTabIndex: writes the tab index of the wall whose PageId name equals typeKey into indexRef.
 */
class TabIndexMatcher(val typeKey: String, val indexRef: Ref.IntRef) : BiConsumer<PageId, Int> {
    override fun accept(pageId: PageId, index: Int) {
        if (pageId.name == typeKey) {
            indexRef.element = index
        }
    }
}
