package app.network.coroutine

import com.google.gson.Gson
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets a Retrofit service method (a suspend one too) return [ResponseResult]: the body is read as
 * text and parsed with [gson] into the declared type, and every answer, a failed HTTP status
 * included, is handed back with its raw response so the caller checks the status itself.
 */
class ResponseResultAdapterFactory(private val gson: Gson) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != ResponseResult::class.java || callType !is ParameterizedType) {
            return null
        }
        val dataType = getParameterUpperBound(0, callType)
        return object : CallAdapter<ResponseBody, Call<ResponseResult<Any?>>> {
            override fun responseType(): Type = ResponseBody::class.java

            override fun adapt(call: Call<ResponseBody>): Call<ResponseResult<Any?>> = ResultCall(call, gson, dataType)
        }
    }

    /** Wraps the raw-body call; each answer becomes a successful call of [ResponseResult]. */
    private class ResultCall(
        private val delegate: Call<ResponseBody>,
        private val gson: Gson,
        private val dataType: Type
    ) : Call<ResponseResult<Any?>> {

        private fun convert(response: Response<ResponseBody>): Response<ResponseResult<Any?>> {
            val body = response.body()
            val data: Any? = if (response.isSuccessful && body != null) {
                body.use { gson.fromJson<Any?>(it.charStream(), dataType) }
            } else {
                response.errorBody()?.close()
                null
            }
            return Response.success(ResponseResult(response.raw(), data))
        }

        override fun execute(): Response<ResponseResult<Any?>> = convert(delegate.execute())

        override fun enqueue(callback: Callback<ResponseResult<Any?>>) {
            delegate.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val converted = try {
                        convert(response)
                    } catch (t: Throwable) {
                        callback.onFailure(this@ResultCall, t)
                        return
                    }
                    callback.onResponse(this@ResultCall, converted)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onFailure(this@ResultCall, t)
                }
            })
        }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        override fun clone(): Call<ResponseResult<Any?>> = ResultCall(delegate.clone(), gson, dataType)

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
