package app.logging

import app.net4.BaseResponse
import app.network.coroutine.Call
import app.network.coroutine.CallAdapter
import app.network.coroutine.TypeUtils
import app.network7.ParameterizedTypeImpl
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>
    ): CallAdapter<*, *>? {
        // Only Call<CallResult<T>> is handled; any other shape returns null so another factory can
        // try.
        if (TypeUtils.getRawType(returnType) != Call::class.java) return null
        if (returnType !is ParameterizedType) return null

        val callType = TypeUtils.getParameterUpperBound(0, returnType)
        if (TypeUtils.getRawType(callType) != CallResult::class.java) return null
        if (callType !is ParameterizedType) return null

        val dataType = TypeUtils.getParameterUpperBound(0, callType)
        // For Call<CallResult<User>>, the body type becomes BaseResponse<User>.
        val responseType = ParameterizedTypeImpl(
            BaseResponse::class.java,
            dataType
        )
        // The raw class of T is passed separately from the full parameterized body type.
        return ResultCallAdapter(responseType, TypeUtils.getRawType(dataType))
    }
}
