/*
 * Holds a required after_level Int and msg string, with a toString that hands after_level to EW.Fv
 * and msg to cD5_2.zo.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

/**
 * 等级变化
 */
public data class LevelUpdateCmd(
    val after_level: Int,
    val msg: String
) : NotificationCmd() {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Lev(elU)pda*teC+md(,aft-er_.lev/el="))
        EW.Fv(builder, after_level, ", m(sg=")
        return cD5_2.zo(builder, msg, ')')
    }
}
