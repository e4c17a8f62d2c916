/*
 * Declares process-wide objects: a NoOpUpdateView and an UpdateInfo, each created lazily once
 * under a lock, and an eagerly built list of UpdateTask that holds one StoreLauncher.
 */
package app.di

import app.network.NoOpUpdateView
import app.network.StoreLauncher
import app.network.UpdateInfo
import app.update.UpdateTask

val appContext by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NoOpUpdateView() }

val interceptors = listOf<UpdateTask>(

    StoreLauncher()
)

val networkService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    UpdateInfo()
}
