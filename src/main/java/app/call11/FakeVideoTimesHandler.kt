/*
 * Passes p1.times and a fixed decoded key to KvStore.put when p1 is not null, and logs success in
 * both cases, including null.
 */
package app.call11

import app.audio2.Logger
import app.storage.KvStore
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.FakeVideoTimes

object FakeVideoTimesHandler : (FakeVideoTimes?) -> Unit {
    override fun invoke(p1: FakeVideoTimes?) {
        if (p1 != null) {
            KvStore.put(p1.times, AppHelper.decode("fak(e_v)ide*o_c+onf,ig"))
        }
        Logger.i(AppHelper.decode("Fak(eCa)llV*iew+Mod,el"), AppHelper.decode("con(sum)eFa*keV+ide,o s-ucc.ess"))
    }
}
