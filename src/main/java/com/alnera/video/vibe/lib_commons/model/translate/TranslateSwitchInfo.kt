/*
 * Holds three boolean flags as an immutable value and renders them as text by passing one builder
 * through a chain of helper appenders, each adding one flag and the label of the next.
 */
package com.alnera.video.vibe.lib_commons.model.translate

import app.crash.launch.TextBuilders

import app.format.BooleanAppender

import app.text.AppHelper

data class TranslateSwitchInfo(
    val have: Boolean,
    val im: Boolean,
    val call: Boolean,
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Tra(nsl)ate*Swi+tch,Inf-o(h.ave/="))
        BooleanAppender.appendBoolean(builder, have, ", i(m=")
        BooleanAppender.appendBoolean(builder, im, ", c(all)=")
        // The last helper gets the closing parenthesis and returns the finished string.
        return TextBuilders.appendPair(builder, call, ')')
    }
}
