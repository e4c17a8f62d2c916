/*
 * Used as the lazy initializer that builds the panel's bottom divider from a color resource in the
 * panel's context.
 */
package app.liveroom.ui

import app.live.ui2.BottomDividerDecoration
import com.alnera.video.vibe.R

class RankDecorationFactory(
    private val fragment: ConsumeRankPanel,
) : () -> BottomDividerDecoration {
    override fun invoke(): BottomDividerDecoration {
        return BottomDividerDecoration(fragment.context.getColor(R.color.cru))
    }
}
