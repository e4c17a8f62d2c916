/*
 * Holds two URL strings, url and finalUrl, and an optional backup domain entry. toString renders
 * all three by hand, passing each string to a helper along with the label of the next field.
 */
package app.response2

import app.net2.BackupDomainInfo
import app.socket.MessageLogFilter
import app.text.AppHelper

public data class PersistentUrlInfo(
    public val url: String,
    
    public val finalUrl: String,
    
    public val backup: BackupDomainInfo?,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Per(sis)ten*tUr+lIn,fo(-ori.Url/="))
        MessageLogFilter.append(builder, url, ", f(ina)lUr*l=")
        MessageLogFilter.append(builder, finalUrl, ", b(ack)up=")
        return builder.append(backup).append(')').toString()
    }
}
