/*
 * Describes one setting row with an Int id, a display name, a mutable nullable value and a flag
 * saying whether it may change.
 */
package com.alnera.video.vibe.lib_commons.model

data class SettingOption(
    val id: Int,
    val optionName: String,
    var value: String?,
    val canChange: Boolean
) {
    /**
     * Integer option ids, numbered one after another from 1 to 8.
     */
    companion object {
        const val OPTION_USER_NAME = 1
        const val OPTION_USER_SEXY = 2
        const val OPTION_USER_BORN = 3
        const val OPTION_USER_LANGUAGE = 4
        const val OPTION_USER_EDUCATION = 5
        const val OPTION_USER_OCCUPATION = 6
        const val OPTION_USER_INTEREST = 7
        const val OPTION_USER_INTRODUCTION = 8
    }
}
