/*
 * Wraps a loaded list page with hasMore, refreshing and success flags plus an optional
 * OperationPos.
 */
package com.alnera.video.vibe.lib_commons.model

data class RefreshInfo<T>(
    var list: List<T>? = null,
    var hasMore: Boolean = false,
    var isRefreshing: Boolean = false,
    var isSuccess: Boolean = true,
    var pos: OperationPos? = null
)
