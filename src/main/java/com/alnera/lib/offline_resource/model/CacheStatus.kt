package com.alnera.lib.offline_resource.model

/** Whether an offline resource is on disk: not cached, waiting to be cached, or cached. */
enum class CacheStatus {
    NO_CACHE,
    PENDING_CACHE,
    CACHED,
}
