package com.alnera.lib.cyvaren.okhttp.backupdomain

/** This URL on its backup domain, or unchanged when it has none (DomainMapperKt.mapUrl). */
fun String.mapUrl(): String = DomainMapperKt.mapUrl(this)
