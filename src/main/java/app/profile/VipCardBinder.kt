/*
 * Fills the profile VIP card from gem claim info. It switches between the title and subtitle texts
 * and a content layout showing the claimed and unclaimed gem amounts. It picks the texts and the
 * background by card type, then records that type on the fragment and in KvStore.
 */
package app.profile

import app.res.getStringRes
import app.reward3.GemClaimInfo
import app.storage.KvStore
import app.storage.setVisible
import app.text.AppHelper
import com.alnera.video.vibe.R

class VipCardBinder (
    private val info: GemClaimInfo,
    private val vipView: MeFragment
) {

    fun bind() {
        // Either amount being non-zero counts as having gems. For example, 0 claimed and 5
        // unclaimed shows the amounts layout and hides the title and subtitle.
        val hasGems = info.claimed_gems_amount != 0L || info.unclaimed_gems_amount != 0L
        vipView.subtitleText?.setVisible(!hasGems)
        vipView.contentLayout?.setVisible(hasGems)
        vipView.claimedText?.text = info.claimed_gems_amount.toString()
        vipView.unclaimedText?.text = info.unclaimed_gems_amount.toString()
        vipView.titleText?.setVisible(!hasGems)

        // Only this exact type string gets the first set of resources; every other type, unknown
        // ones included, takes the else branch.
        if (info.default_card_type == "new_user_weekly_card") {
            vipView.titleText?.setText(getStringRes(R.string.fya))
            vipView.subtitleText?.setText(getStringRes(R.string.v14))
            vipView.cardBackground?.setBackgroundResource(R.drawable.jrv)
            // Without gems, both branches show v44; the branches differ only in the text they show
            // when gems exist.
            vipView.actionText?.setText(
                if (!hasGems) getStringRes(R.string.v44)
                else getStringRes(R.string.v0t)
            )
        } else {
            vipView.titleText?.setText(getStringRes(R.string.izy))
            vipView.subtitleText?.setText(getStringRes(R.string.v1_))
            vipView.cardBackground?.setBackgroundResource(R.drawable.jra)
            vipView.actionText?.setText(
                if (!hasGems) getStringRes(R.string.v44)
                else getStringRes(R.string.v43)
            )
        }

        vipView.lastCallbackType = info.default_card_type
        val updateTipKey = AppHelper.decode("vip(_ca)rd_*def+aul,t_t-ab")
        // The card type is written to KvStore together with the decoded key, whatever branch ran
        // above.
        KvStore.instance.putValue(info.default_card_type, updateTipKey)
    }
}
