package com.alnera.video.vibe.internal.dialog

import app.group.model.GroupInfo as Team

/**
 * Content type of the group rows (ContactListBuilder): the lazy list's own default for
 * LazyListScope.items(List, key, contentType = { null }, itemContent), the compiled lambda
 * LazyDslKt$items$1 of compose foundation (javap: the one such member of the List overload),
 * reached by reflection since the library does not name it; every row shares the one type.
 */
@Suppress("UNCHECKED_CAST")
internal val TeamItemContentType: (Team) -> Any? =
    Class.forName("androidx.compose.foundation.lazy.LazyDslKt\$items\$1").getDeclaredField("INSTANCE").get(null) as (Team) -> Any?
