/*
 * Holds a list of ids compared by list equality, so order and duplicates count: ["a","b"] differs
 * from ["b","a"].
 */
package app.call2

import app.text.StringDecoder

open class IdListEvent(val ids: List<String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdListEvent) return false
        return ids == other.ids
    }

    override fun hashCode(): Int = ids.hashCode()

    override fun toString(): String =
        StringDecoder.decode("Del(Con)ten*tEv+ent,(de-lCo.nte/ntI0ds=") + ids + ")"
}
