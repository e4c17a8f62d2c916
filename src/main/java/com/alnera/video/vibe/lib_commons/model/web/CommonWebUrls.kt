package com.alnera.video.vibe.lib_commons.model.web

// The Kotlin-callable forms of the CommonWebUrlKt task-bonus page helpers.

/** The task-bonus page for [roomType] and [roomRole] (CommonWebUrlKt.getIxteRenUrl). */
fun getIxteRenUrl(roomType: Int, roomRole: String?): String = CommonWebUrlKt.getIxteRenUrl(roomType, roomRole)

/** The task-bonus page for [roomRole], opened [from] (CommonWebUrlKt.getIxteRenUrl). */
fun getIxteRenUrl(roomRole: String?, from: String?): String = CommonWebUrlKt.getIxteRenUrl(roomRole, from)
