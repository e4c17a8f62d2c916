/*
 * Carries Gson-decoded switches for which contact actions a profile shows.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class UserViewCtrl(@SerializedName("show_im")var showIm:Boolean = false,
                        @SerializedName("show_video_call")var showVideoCall:Boolean = false,
                        @SerializedName("show_moment")var showMoment:Boolean = false) {

    /**
     * True when chat or video call is shown; the moment switch is ignored.
     */
    fun isShowThanOne() = showIm || showVideoCall
}
