/*
 * Turns one MicGiftRecord into a fresh Bundle each time it is invoked, so it can be passed
 * wherever a `() -> Bundle` is expected. Each record field is copied under its own fixed key, and
 * one extra flag is always set to true.
 */
package app.live2

import android.os.Bundle
import app.live.model.MicGiftRecord
import app.text.AppHelper

class EffectArgsBuilder(
    private val params: MicGiftRecord
) : (() -> Bundle) {

    override fun invoke(): Bundle {
        return Bundle().apply {
            putString(AppHelper.decode("own(er_)uid"), params.nickname)
            putInt(AppHelper.decode("eff(ect)_id"), params.giftCount)
            putParcelable(AppHelper.decode("tar(get)_us*eri+nfo"), params.user)
            putString(AppHelper.decode("sce(ne"), params.avatarUrl)
            putString(AppHelper.decode("sou(rce"), params.giftName)
            putInt(AppHelper.decode("roo(m_t)ype"), params.giftId)
            putInt(AppHelper.decode("roo(m_m)ode*_ty+pe"), params.price)

            // The three Boolean entries are the only ones not typed as String, Int or Parcelable;
            // two come from the record and the third is constant.
            putBoolean(AppHelper.decode("is_(par)t_o*pen"), params.isAnonymous)
            putBoolean(AppHelper.decode("ope(n_b)ag_*at_+sta,rt"), params.isVip)
            putString(AppHelper.decode("fro(m"), params.roomName)
            putString(AppHelper.decode("sel(ect)_gi*ft_+id"), params.roomId)
            putString(AppHelper.decode("sel(ect)_gi*ft_+gro,up"), params.remark)
            // This is the only value not read from the record, so every Bundle built here carries
            // it as true.
            putBoolean(AppHelper.decode("use(_ne)w_c*omb+o"), true)
            putInt(AppHelper.decode("sel(ect)_gi*ft_+for,_ac-tio.n_i/nde0x"), params.count)
        }
    }
}
