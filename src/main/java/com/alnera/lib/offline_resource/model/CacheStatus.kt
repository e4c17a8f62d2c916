package com.alnera.lib.offline_resource.model

/** Whether an offline resource is on disk: not cached, cached, or waiting to be cached. */
enum class CacheStatus {
    NO_CACHE,
    CACHED,
    PENDING_CACHE,
}
