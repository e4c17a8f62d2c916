package com.alnera.lib.offline_resource.model

// The Kotlin-callable forms of the ResourceConfigKt / SSRConfigKt helpers, as extensions.

/** The cached page file name of this SSR project (SSRConfigKt.getFileName). */
fun SSRProject.getFileName(): String = SSRConfigKt.getFileName(this)

/** This project's id and update time (SSRConfigKt.getUTimes). */
fun SSRProject.getUTimes(): String = SSRConfigKt.getUTimes(this)

/** Every project's id and update time (SSRConfigKt.getUTimes). */
fun SSRConfig.getUTimes(): String = SSRConfigKt.getUTimes(this)

/** Every project's id, update time and full MD5 (ResourceConfigKt.getResourceUTimes). */
fun ResourceConfig.getResourceUTimes(): String = ResourceConfigKt.getResourceUTimes(this)
