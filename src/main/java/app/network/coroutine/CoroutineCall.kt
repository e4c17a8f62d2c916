package app.network.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A Retrofit service call whose body a coroutine awaits ([await]) or a worker thread fetches
 * ([execute]); a failed response or an empty body ends in an exception. Services return it
 * through [AdapterFactory].
 */
class CoroutineCall<T>(@JvmField val call: Call<T>) {

    /** Sends the request and suspends until the body arrives; cancelling the coroutine cancels the call. */
    @Suppress("UNCHECKED_CAST")
    suspend fun await(): T = suspendCancellableCoroutine<Any?> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        (call as Call<Any?>).enqueue(ResponseCallback(continuation as CancellableContinuation<Any?>))
    } as T

    /** Sends the request on the calling thread and returns the body; throws HttpException for a failed response. */
    fun execute(): T {
        val response = call.execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response.body() ?: throw KotlinNullPointerException(call.request().url.toString())
    }

    fun cancel() = call.cancel()

    /** Lets a Retrofit service method return CoroutineCall<T>; T is the response body type. */
    class AdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != CoroutineCall::class.java || returnType !is ParameterizedType) {
                return null
            }
            val bodyType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any?, CoroutineCall<Any?>> {
                override fun responseType(): Type = bodyType

                override fun adapt(call: Call<Any?>): CoroutineCall<Any?> = CoroutineCall(call)
            }
        }
    }
}
