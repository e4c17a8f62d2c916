package app.remoteconfig.source

import app.remoteconfig.RemoteConfigSource

/** This source's log tag (RemoteConfigSource.LogTags.tagOf). */
internal val RemoteConfigSource.tag: String
    get() = RemoteConfigSource.LogTags.tagOf(this)
