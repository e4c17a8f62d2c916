/*
 * Wraps a nullable map of string keys to Boolean flags.
 */
package com.alnera.lib.offline_resource.model

data class MigrateInfo constructor(
     var migrateMap: MutableMap<String, Boolean>? = null
) {
    override fun toString(): String = "Mig(rat)eIn*fo(+mig,rat-eMa.p=$migrateMap)"
}
