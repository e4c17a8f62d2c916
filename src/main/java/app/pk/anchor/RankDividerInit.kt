/*
 * Configures a divider decoration as a 4 dp transparent gap between items, with no gap before the
 * first or after the last.
 */
package app.pk.anchor

import android.graphics.Color
import app.storage.AppUtils
import ui.pager.DividerDecoration

object RankDividerInit : (DividerDecoration) -> Unit {
    override fun invoke(p1: DividerDecoration) {
        p1.size = AppUtils.intDpToPx(4).toInt()
        p1.showFirst = false
        p1.showLast = false
        p1.paint.color = Color.TRANSPARENT
    }
}
