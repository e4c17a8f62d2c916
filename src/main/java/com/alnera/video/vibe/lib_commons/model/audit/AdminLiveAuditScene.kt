package com.alnera.video.vibe.lib_commons.model.audit

import app.audit.AuditScene

/**
 * The scene of an admin live audit as the app keeps it, one constant per network [AuditScene].
 */
enum class AdminLiveAuditScene {
    AUDIT_SCENE_NONE,
    AUDIT_SCENE_MANUAL,
    SYSTEM_PUSH_AUDIT_SCENE_METRICS,
    SYSTEM_PUSH_AUDIT_SCENE_MACHINE_AUDIT;

    /** The network scene of the same name. */
    fun toNetScene(): AuditScene = AuditScene.valueOf(name)

    companion object Companion_3 {
        /** The app scene of the same name as the network [scene]. */
        @JvmStatic
        fun fromNetScene(scene: AuditScene): AdminLiveAuditScene = valueOf(scene.name)
    }
}
