/*
 * When invoked, stores false under a KvStore key, then has the owning LauncherIconActivity apply
 * its selected icon.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import app.storage.KvStore
import app.text.AppHelper

class ResetFlagLambda(private val owner: LauncherIconActivity) : Function0<Unit> {
    override fun invoke() {
        KvStore.putValue(false, AppHelper.removeMarkers("key(_ch)ang*e_i+con,_sh-ow_.ale/rt"))
        owner.applySelectedIcon()
    }
}
