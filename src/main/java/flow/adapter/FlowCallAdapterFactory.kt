/*
 * Lets Retrofit service methods return a kotlinx Flow. For a Flow<T> return type it builds a
 * FlowCallAdapter over the type Result2<T>. For any other return type it returns null, so Retrofit
 * tries the next factory.
 */
package flow.adapter

import app.text.AppHelper
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import app.network7.FlowCallAdapter
import app.network7.ParameterizedTypeImpl
import app.result2.Result2
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Flow调用适配器Factory，处理Flow<T>返回类型
 */
internal class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(type) != Flow::class.java) return null

        // 获取 Flow 的泛型参数类型，例如 Flow<String> -> String
        check(type is ParameterizedType) { AppHelper.removeMarkers("Flo(w r)etu*rn +typ,e m-ust. be/ pa0ram1ete2riz3ed 4as 5Flo6w<T7> o8r F9low:<ou;t T<>") }
        // A raw Flow fails the check above with IllegalStateException. Index 0 is T, and for
        // Flow<out User> the upper bound gives User.
        val responseType = getParameterUpperBound(0, type)

        return ParameterizedTypeImpl(Result2::class.java, responseType).let { FlowCallAdapter<Any>(it, null) }
    }
}
