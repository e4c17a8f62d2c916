/*
 * Mutable holder for one DNS lookup's domain and start and end times. CallMetricsListener creates
 * it in dnsStart and sets the end in dnsEnd, and CallLog reads both times for the DNS duration.
 * equals and hashCode use all three fields.
 */
package app.events

import app.logging.appendDuration
import app.socket.appendTexts
import app.text.removeMarkers

class DnsRecord {
    var domain: String? = null
    var dnsStartTime: Long = 0
    var dnsEndTime: Long = 0

    override
    fun equals(
        other: Any?
    ): Boolean {
        if (this === other) {
            return true
        }
        else if (other !is DnsRecord) {
            return false
        }
        else if (
            domain !=
            other.domain
        ) {
            return false
        }
        else if (
            dnsStartTime !=
            other.dnsStartTime
        ) {
            return false
        }
        else if (
            dnsEndTime !=
            other.dnsEndTime
        ) {
            return false
        }
        else {
            return true
        }
    }

    override
    fun hashCode(): Int {
        // domain is nullable; Kotlin's hashCode on a null receiver gives 0.
        var hashCode = domain.hashCode()
        hashCode = (hashCode * 31)
            .plus(dnsStartTime.hashCode())
        hashCode = (hashCode * 31)
            .plus(dnsEndTime.hashCode())
        return hashCode
    }

    override
    fun toString(): String {
        val builder = StringBuilder()
        builder.append(removeMarkers("DNS(("))
        builder.appendTexts(domain, ", u(se=")
        // The duration is end minus start; for example, 100 and 120 give 20, followed by the
        // closing parenthesis.
        return builder.appendDuration(
            dnsEndTime - dnsStartTime,
            ')'
        )
    }
}
