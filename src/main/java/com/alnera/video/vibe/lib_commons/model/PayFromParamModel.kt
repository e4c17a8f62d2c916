/*
 * Gathers string pairs and reports them as one session_mark event, tagged with the current page.
 */
package com.alnera.video.vibe.lib_commons.model

import app.analytics2.EventRecord
import app.call3.PageTracker
import app.report.EventReporter

data class PayFromParamModel(private val map: HashMap<String, String> = hashMapOf()) {
    /**
     * Returns this so calls can chain; putting a key again replaces its value.
     */
    fun put(key: String, value: String) = this.apply {
        map[key] = value
    }

    fun upload() {
        val eventRecord = EventRecord("session_mark")
        // The page is read when upload runs, not when the model is built.
        eventRecord.putParam("sub_action", PageTracker.getPage())
        // Entries with an empty key are skipped
        map.forEach {
            if (it.key.isNotEmpty()) eventRecord.putParam(it.key, it.value)
        }
        EventReporter.report(eventRecord, false, 3)
    }
}
