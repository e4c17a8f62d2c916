/*
 * Adds shared parameters from DeviceInfoCollector.extendedParams to outgoing requests, chosen by
 * method and body type. A GET gets an "anm" query parameter. A POST with a form body is rebuilt
 * from that map merged with its own fields. Any other request passes through unchanged.
 */
package app.intercept

import app.deviceinfo.DeviceInfoCollector
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Append Common Parameters to Http Request.
 */
class CommonParamInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val org: Request = chain.request()
        //流程：获取请求，根据请求方式添加参数，修改url（get请求），修改body（post请求）

        //请求方法不为post，或者请求body不是表单
        if (org.method != "POST" || !(org.body is FormBody)) {
            if (org.method == "GET") {
                val builder: HttpUrl.Builder = org.url.newBuilder()
                val encodedQuery: String? = org.url.encodedQuery
                // This is a plain substring check on the raw query, so "planm=2" also counts as
                // present and no parameter is added.
                if (encodedQuery == null || !encodedQuery.contains("anm", false)) {
                    builder.addEncodedQueryParameter("anm", DeviceInfoCollector.extendedParams["anm"])
                }

                return chain.proceed(org.newBuilder().url(builder.build()).build())
            }
            return chain.proceed(org)
        }

        val forms = DeviceInfoCollector.extendedParams
        val body: FormBody = org.body as FormBody

        val builder: FormBody.Builder = FormBody.Builder(body.contentType()?.charset())
        for (n in 0 until body.size) { //拼接FormBody中原有的参数
            // The original fields are written into the map before the loop below runs, so a field
            // with the same name overrides the extended value.
            forms[body.name(n)] = body.value(n)
        }
        //将一些系统环境参数及后台需要的参数加入表单
        for ((key, value) in forms) {
            //只接入有值的参数
            if (key.isBlank() || value == null) continue
            builder.add(key, value)
        }

        val request: Request = org.newBuilder()
            .method(org.method, builder.build())
            .build()
        return chain.proceed(request)
    }
}
