package com.alnera.video.vibe.internal.dialog

/**
 * The dispatcher DialogSession creates for each session (its `dispatcher` property). Neither the
 * session nor its Java resume frames read any member of it, so it has none.
 */
class JobDispatcher
