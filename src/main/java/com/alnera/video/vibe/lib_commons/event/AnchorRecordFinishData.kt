/*
 * Event payload carrying one integer status, default 0, with a custom toString.
 */
package com.alnera.video.vibe.lib_commons.event

import app.text.AppHelper

data class AnchorRecordFinishData(var status: Int = 0){
    override fun toString(): String {
        return AppHelper.decode("Anc(hor)Rec*ord+Fin,ish-Dat.a(s/tat0us=") + "$status)"
    }
}
