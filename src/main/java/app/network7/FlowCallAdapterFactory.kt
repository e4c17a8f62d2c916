/*
 * Adapter factory for Retrofit that handles only methods returning Flow and wraps the declared
 * element type in Result2 before creating the adapter; for example, Flow<User> or Flow<out User>
 * yields the type Result2<User>.
 */
package app.network7

import retrofit2.CallAdapter
import retrofit2.Retrofit
import app.result2.Result2
import app.text.removeMarkers
import kotlinx.coroutines.flow.Flow
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @Description 为返回类型为Flow的接口创建适配器
 */
internal class FlowCallAdapterFactory : CallAdapter.Factory() {

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory.
        if (getRawType(type) != Flow::class.java) return null
        // A raw Flow with no type argument throws IllegalStateException here.
        check(type is ParameterizedType) {
            "Flo(w r)etu*rn +typ,e m-ust. be/ pa0ram1ete2riz3ed 4as 5Flo6w<T7> o8r F9low:<ou;t T<>".removeMarkers()
        }
        val responseType: Type = getParameterUpperBound(0, type)
        val resultType = ParameterizedTypeImpl(Result2::class.java, responseType)
        return FlowCallAdapter<Any>(resultType, null)
    }


}
