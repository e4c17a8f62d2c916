/*
 * Value type that pairs an attribute name with a resource id. equals and hashCode both use name
 * and resId, so instances with the same pair match in sets and maps.
 */
package app.skin.attr

import app.text.AppHelper

class Attribute(val name: String, val resId: Int) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Attribute) return false
        val attribute = o
        return name == attribute.name && resId == attribute.resId
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + resId
        return result
    }

    override fun toString(): String {
        return AppHelper.decryptStringSafely("Ski(nPa)ir(*att+rib,ute-Nam.e=") + "$name, r(esI)d=$resId)"
    }
}
