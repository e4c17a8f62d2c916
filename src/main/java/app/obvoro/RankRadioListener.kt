/*
 * Radio-group listener that writes the gift count of the chosen gear into a shared int reference,
 * taking the first, second or third giftCountGears entry for the three radio ids.
 */
package app.obvoro

import android.widget.RadioGroup
import app.live.command.GiftShareCmd
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref

class RankRadioListener(
    private val selectedValue: Ref.IntRef,
    private val rankList: GiftShareCmd
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.ot0 -> {
                // Each branch falls back to its own default (1, 7 or 17) when giftCountGears or
                // that entry's count is null; any other id leaves the value unchanged.
                selectedValue.element = rankList.giftCountGears?.get(0)?.count ?: 1
            }

            R.id.ot9 -> {
                selectedValue.element = rankList.giftCountGears?.get(1)?.count ?: 7
            }

            R.id.ot_ -> {
                selectedValue.element = rankList.giftCountGears?.get(2)?.count ?: 17
            }
        }
    }
}
