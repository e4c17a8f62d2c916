package com.alnera.video.vibe.lib_commons.model.user

/**
 * The state of an intimacy relation, read from IntimacyRelationInfo's intimacy_status number.
 * NORMAL is the default 0; a number no constant carries also reads as NORMAL.
 */
enum class IntimacyStatus(val value: Int) {
    NORMAL(0);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): IntimacyStatus = entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
