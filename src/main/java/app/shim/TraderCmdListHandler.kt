/*
 * Calls showTraderDialog on the owning MainActivity once for each command, in list order; a null
 * list shows nothing.
 */
package app.shim

import app.main.MainActivity
import com.alnera.video.vibe.lib_commons.model.TraderCmdModel

/** Passes each received trader command to [MainActivity.showTraderDialog]. */
internal class TraderCmdListHandler(
    private val owner: MainActivity
) : (List<TraderCmdModel>?) -> Unit {
    override fun invoke(data: List<TraderCmdModel>?) {
        data?.forEach { cmd ->
            MainActivity.ZERO_VALUE
            owner.showTraderDialog(cmd)
        }
    }
}
