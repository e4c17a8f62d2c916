package com.alnera.lib.cyvaren.okhttp.backupdomain

/** [url] on its backup domain, or unchanged when it has none (DomainMapperKt.mapUrl). */
fun mapUrl(url: String): String = DomainMapperKt.mapUrl(url)
