/*
 * Holds the guide sentences and calling prompts read from JSON as two string lists, both declared
 * non-null.
 */
package com.alnera.video.vibe.lib_commons.model.chat

import textformat.StringAppender as LogUtil
import app.crash.launch.TextBuilders
import com.google.gson.annotations.SerializedName
import app.text.AppHelper

/**
 * Data class for guide sentence info, holding list and calling_prompts
 */
data class GuideSentenceInfo(
    @SerializedName("list")
    val list: List<String>,
    @SerializedName("calling_prompts")
    val callingPrompts: List<String>
) {

    /**
     * Writes the first list followed by its separator, then finishes with the second list and a
     * closing ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gui(deS)ent*enc+eIn,fo(-lis.t="))
        TextBuilders.appendValue(builder, list, ", c(all)ing*Pro+mpt,s=")
        return LogUtil.appendLast(builder, callingPrompts, ')')
    }

}
