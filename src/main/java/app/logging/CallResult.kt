/*
 * Sealed result type; Failure uses Nothing, so covariance makes it fit any CallResult.
 */
package app.logging

/**
 * 统一封装网络调用结果。
 */
sealed class CallResult<out T> {
    data class Success<T>(@JvmField val value: T) : CallResult<T>()
    data class Failure(@JvmField val throwable: Throwable) : CallResult<Nothing>()
}
