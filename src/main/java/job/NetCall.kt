package job

import kotlinx.coroutines.Job

/**
 * A running network call: the coroutine Job it runs in.
 */
typealias NetCall = Job
