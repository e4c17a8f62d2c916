/*
 * Supplies a minimum recording duration as an Int read from a keyed config lookup, which is
 * re-read on every invoke.
 */
package app.callback3

import app.chat.holder.CustomViewHolderFactory
import app.text.AppHelper

object RecordMinDurationProvider : Function0<Int> {
    override fun invoke(): Int {
        // Read the configured value, defaulting to 1
        return CustomViewHolderFactory
            .getConfig(AppHelper.decode("bas(e"), AppHelper.decode("fun(_an)cho*r_u+plo,ad_-rec.ord"))
            .getInt(AppHelper.decode("min(_du)rat*ion"), 1)
    }
}
