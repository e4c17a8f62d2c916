/*
 * Writes a duration, given in seconds and suffixed with "s", into the owner's titleText. Nothing
 * is shown when titleText is null.
 */
package app.relation.view

import app.text.AppHelper
import com.netease.nimlib.util.DateUtils2 as AppUtils

/**
 * 将秒数格式化为时长文本。
 */
internal class DurationTextFormatter(
    private val owner: AnchorVideoCallFragment,
) : (Int) -> Unit {
    override fun invoke(duration: Int) {
        // Here 125 takes the minutes branch with parts 2 and 5. 3725 takes the hours branch with
        // parts 1, 2 and 5, since 3725 - 3600 - 120 = 5.
        owner.titleText?.text = when {
            duration / 60 == 0 -> AppHelper.decode("0:") + AppUtils.twoDigits(duration % 60)
            duration / 60 < 60 -> "${AppUtils.twoDigits(duration / 60)}:${AppUtils.twoDigits(duration % 60)}"
            else -> "${AppUtils.twoDigits(duration / 60 / 60)}:${AppUtils.twoDigits(duration / 60 % 60)}:${AppUtils.twoDigits(duration - duration / 60 / 60 * 3600 - duration / 60 % 60 * 60)}"
        } + "s"
    }
}
