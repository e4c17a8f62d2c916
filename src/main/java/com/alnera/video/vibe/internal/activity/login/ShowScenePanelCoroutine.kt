/*
 * Reads the scene from the page's JSON, falling back to a default when the key is absent, and lets
 * RelationshipDialog decide whether to show.
 */
package com.alnera.video.vibe.internal.activity.login

import androidx.appcompat.app.AppCompatActivity
import app.relationship.RelationshipDialog
import app.text.AppHelper
import org.json.JSONObject

internal suspend fun showScenePanel(json: String, activity: AppCompatActivity) {
    // Nothing is caught here, so malformed JSON throws to the caller.
    val scene = JSONObject(json).optString(AppHelper.removeMarkers("sce(ne"), AppHelper.removeMarkers(""))
    RelationshipDialog.showIfDue(activity.supportFragmentManager, scene)
}
