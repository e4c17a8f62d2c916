/*
 * Retrofit adapter factory for service methods that return Flow<T>. The server payload is treated
 * as BaseResponse<T>, and the call is handed to FlowCallAdapter.
 */
package app.logging

import app.net4.BaseResponse
import retrofit2.CallAdapter
import app.network7.ParameterizedTypeImpl
import app.text.removeMarkers
import kotlinx.coroutines.flow.Flow
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: retrofit2.Retrofit
    ): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the other registered factories for non-Flow methods.
        if (getRawType(returnType) != Flow::class.java) return null

        return if (returnType is ParameterizedType) {
            // For example, Flow<User> yields the response type BaseResponse<User>.
            val responseType = ParameterizedTypeImpl(
                BaseResponse::class.java,
                getParameterUpperBound(0, returnType)
            )
            FlowCallAdapter<Any>(responseType)
        } else {
            // A raw Flow has no element type to wrap, so an IllegalStateException is thrown.
            error("Flo(w r)etu*rn +typ,e m-ust. be/ pa0ram1ete2riz3ed 4as 5Flo6w<T7> o8r F9low:<ou;t T<>".removeMarkers())
        }
    }
}
