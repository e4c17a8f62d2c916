package com.alnera.video.vibe.data.model.moment

/**
 * Whether a moment's author is live (MomentExtendData.liveStatus), carried in a parcel by its
 * constant name. No code names a constant and no server name for one appears anywhere in the app,
 * so none is declared here; MomentExtendData keeps a null status.
 */
enum class MomentLiveStatus
