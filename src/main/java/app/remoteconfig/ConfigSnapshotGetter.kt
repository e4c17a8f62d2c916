package app.remoteconfig

/**
 * Property reference; applied to any source, it returns that source's name.
 */
val ConfigSnapshotGetter = RemoteConfigSource::getName
