/*
 * Mutable holder for a nullable ReviewVersion, with hand-written equals, hashCode and toString
 * that all depend on that single property.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.ReviewVersion

class ReviewVersionEvent {
    /**
     * Starts as null and can be reassigned at any time; because equals and hashCode read it,
     * changing it while the event is a hash key or set member breaks lookups.
     */
    var reviewVersion: ReviewVersion? = null

    /**
     * Equality is decided only by reviewVersion, so two events that both hold null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewVersionEvent) return false

        return reviewVersion == other.reviewVersion
    }

    /**
     * Returns 0 while reviewVersion is null, consistent with equals.
     */
    override fun hashCode(): Int {
        return reviewVersion?.hashCode() ?: 0
    }

    override fun toString(): String = "${StringDecoder.decode("Rev(iew)Ver*sio+nEv,ent-(re.vie/wVe0rsi1on=")}$reviewVersion)"
}
