/*
 * Shows a fan rank top info in FansRankFragment. rankCountView displays displayDailyCoins passed
 * through EY_2.bg2. When fansIxlaRix exists, the info is also saved as JSON in the PreferenceStore
 * held by rankTableEnabled. Null info changes nothing.
 */
package app.live4

import app.json2.JsonUtil
import app.live.model.FanRankTopInfo
import app.prefs.PreferenceStore as Prefs
import app.text.AppHelper

class RankInfoBinder(private val fansRankFragment: FansRankFragment) :
    Function1<FanRankTopInfo?, Unit> {

    override fun invoke(info: FanRankTopInfo?) {
        if (info != null) {
            val countText = kotlin.jvm.internal.EY_2.bg2(info.displayDailyCoins)
            this.fansRankFragment.rankCountView.text = countText
            val fansIxlaRix = this.fansRankFragment.fansIxlaRix
            if (fansIxlaRix != null) {
                (fansIxlaRix.rankTableEnabled.value as Prefs)
                    .put(AppHelper.removeMarkers("fan(s_r)ank*_in+fo"), JsonUtil.toJson2(info))
            }
        }
    }
}
