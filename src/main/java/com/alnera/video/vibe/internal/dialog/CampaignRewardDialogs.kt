package com.alnera.video.vibe.internal.dialog

/**
 * Session state of the campaign reward dialogs. Worked out from LogoutTask, which clears
 * [shownDialogs] at logout so that the next session starts with none marked as shown.
 */
object CampaignRewardDialogs {
    /** The pop ids of the campaign dialogs shown in this session. */
    @JvmField
    val shownDialogs = HashSet<String>()
}
