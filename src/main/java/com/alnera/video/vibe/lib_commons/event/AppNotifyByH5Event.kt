/*
 * Event carrying a notification name and arbitrary data from the web page;
 * EVENT_TYPE_ANCHOR_RECORD is one name value.
 */
package com.alnera.video.vibe.lib_commons.event

import app.text.AppHelper

// h5告诉app通知消息
data class AppNotifyByH5Event(val name: String,val data: Any) {
    companion object {
        const val EVENT_TYPE_ANCHOR_RECORD = "anchor_record" // 主播录制
    }

    override fun toString(): String {
        return AppHelper.decode("App(Not)ify*ByH+5Ev,ent-(na.me=") + "$name" + ", d(ata)=$data)"
    }
}
