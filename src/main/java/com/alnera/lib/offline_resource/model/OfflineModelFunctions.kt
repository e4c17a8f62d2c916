package com.alnera.lib.offline_resource.model

// The Kotlin-callable forms of the ResourceConfigKt / SSRConfigKt helpers, taking the model as argument.

/** The cached page file name of [project] (SSRConfigKt.getFileName). */
fun getFileName(project: SSRProject): String = SSRConfigKt.getFileName(project)

/** Every project's id, update time and full MD5 in [config] (ResourceConfigKt.getResourceUTimes). */
fun getResourceUTimes(config: ResourceConfig): String = ResourceConfigKt.getResourceUTimes(config)

/** The id and update time of [project] (ResourceConfigKt.getUTime). */
fun getUTime(project: Project): String = ResourceConfigKt.getUTime(project)
