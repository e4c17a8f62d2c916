package com.alnera.video.vibe

import com.netease.nimlib.sdk.util.NIMUtil

/**
 * Tells whether the current process is the NIM main process.
 */
object IsMainProcessProvider : () -> Boolean {
    /**
     * The value is not cached, so every call asks NIMUtil again.
     */
    override fun invoke(): Boolean = NIMUtil.isMainProcess(DatingApplication.instance)
}
