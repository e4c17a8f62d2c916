/*
 * Handles a click on a mic user's income entry. WIN_GEM income calls the owner's onItemSelect,
 * GOLDEN_BEANS income calls onLoadMore, and any other type or missing income info does nothing.
 */
package app.adapter

import android.view.View
import model.GiftScoreType as MicIncomeType
import com.alnera.video.vibe.live.data.LiveMicUserInfo

class MicRewardClickAction(val owner: LiveMicUserAdapter, val info: LiveMicUserInfo) : (View) -> Unit {
    override fun invoke(v: View) {
        if(info.micIncomeInfo?.type == MicIncomeType.WIN_GEM.type) owner.onItemSelect?.invoke(info)
        else if(info.micIncomeInfo?.type == MicIncomeType.GOLDEN_BEANS.type) owner.onLoadMore?.invoke(info)
    }
}
