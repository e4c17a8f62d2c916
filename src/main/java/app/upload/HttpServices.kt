package app.upload

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * A Retrofit service of type [T] on this URL's host (its root is the base URL, so services that
 * take a full @Url work whatever path it has), on a plain OkHttp client. String bodies are sent as
 * they are, as JSON text.
 */
inline fun <reified T> String.toHttp(): T =
    Retrofit.Builder()
        .baseUrl(toHttpUrl().resolve("/")!!)
        .client(OkHttpClient())
        .addConverterFactory(JsonTextBodyConverterFactory)
        .build()
        .create(T::class.java)

/** Writes a String request body unchanged with the JSON media type; other types go to later factories. */
object JsonTextBodyConverterFactory : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) {
            Converter<String, RequestBody> { it.toRequestBody("application/json; charset=UTF-8".toMediaType()) }
        } else {
            null
        }
}
