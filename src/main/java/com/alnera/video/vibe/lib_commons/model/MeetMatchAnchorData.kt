package com.alnera.video.vibe.lib_commons.model

/**
 * The anchor the server matched for a meet-match tag (meet_match/get_anchor_by_tag): the uid the
 * call is placed to.
 */
data class MeetMatchAnchorData(
    var target_uid: String,
)
