/*
 * Plain version update record whose title defaults to an empty string.
 */
package com.alnera.video.vibe.lib_commons.model

data class UpdateData(
    val isForce: Boolean,
    val versionName: String,
    val versionCode: Long,
    val downloadUrl: String,
    val description: String,
    val title: String = "",
) {
    /**
     * Calling super gives the default class-name-and-hash string, not the field listing a data
     * class generates.
     */
    override fun toString(): String {
        return super.toString()
    }
}
