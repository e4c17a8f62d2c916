/*
 * Retrofit adapter factory that matches only Call<CallResult<T>>. It reads T as BaseResponse<T>
 * and builds a ResultCallAdapter with that type and T's raw class.
 */
package app.logging

import app.net4.BaseResponse
import retrofit2.Call
import retrofit2.CallAdapter
import app.network7.ParameterizedTypeImpl
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: retrofit2.Retrofit
    ): CallAdapter<*, *>? {
        // Each mismatch below returns null, so Retrofit falls through to other factories.
        if (getRawType(returnType) != Call::class.java) return null
        if (returnType !is ParameterizedType) return null

        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != CallResult::class.java) return null
        if (callType !is ParameterizedType) return null

        // For Call<CallResult<List<User>>>, dataType is List<User>.
        val dataType = getParameterUpperBound(0, callType)
        val responseType = ParameterizedTypeImpl(
            BaseResponse::class.java,
            dataType
        )
        // The raw class of that example would be List.
        return ResultCallAdapter(responseType, getRawType(dataType))
    }
}
