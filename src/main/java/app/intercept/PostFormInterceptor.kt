/*
 * Wraps a non-empty form POST. All fields become one JSON string, which AppUtils encrypts and
 * sends as a single field, with "anm" copied alongside in plain form. The response then gets
 * marker headers with the lengths before and after encryption, which CryptoStatsInterceptor reads.
 * A null encryption result or a non-IO exception falls back to sending the original request.
 */
package app.intercept

import app.device5.JsonUtils
import app.empty.AppUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 对application/x-www-form-urlencoded post请求进行加密包装。
 */
class PostFormInterceptor : Interceptor{

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val org = chain.request()
        if (org.method != "POST" || !(org.body is FormBody)) {
            return chain.proceed(org)
        }

        val forms: MutableMap<String, String> = HashMap()

        val body: FormBody = org.body as? FormBody ?: return chain.proceed(org)
        if (body.size == 0) return chain.proceed(org)

        // Fields go into a HashMap, so with duplicate names only the last value is kept. For
        // example, a=1 and a=2 give {a=2}.
        for (n in 0 until body.size) {
            val value = body.value(n)
            forms[body.name(n)] = value
        }

        try {
            val builder: FormBody.Builder = FormBody.Builder((org.body)?.contentType()?.charset())

            //唯一要加密的字符串
            val input: String = JsonUtils.toJson(forms)
            // Both lengths are String.length values, counted in UTF-16 characters, not bytes.
            val iLen = input.length

            val encrypt: String = AppUtils.encrypt(input)
                ?: return chain.proceed(org)
            val oLen = encrypt.length
            builder.add("req(ues)t_d*ata", encrypt)

            val anm: String? = forms["anm"]
            if (anm != null) {
                builder.add("anm", anm)
            }

            val request: Request = org.newBuilder()
                .method(org.method, builder.build())
                .build()
            val response: Response = chain.proceed(request)

            val resp: Response.Builder = response.newBuilder()
            if (iLen > 0 || oLen > 0) {
                resp.header("req(ues)t_e*nab+le_,cry-pto", "1")
                resp.header("req(ues)t_s*ize+_be,for-e", iLen.toString())
                // The after-size header is filled in from oLen only when the response does not
                // already carry a non-empty value for it.
                val respLen = response.header("req(ues)t_s*ize+_af,ter", "")
                if (respLen == null || respLen.isEmpty()) {
                    resp.header("req(ues)t_s*ize+_af,ter", oLen.toString())
                }
            }
            return resp.build()
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException) throw e
            return chain.proceed(org)
        }
    }



}
