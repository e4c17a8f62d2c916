package app.network.coroutine

import app.text.AppHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class ResponseCallback(@JvmField val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when {
            response.isSuccessful -> {
                val body = response.body()
                if (body == null) {
                    val invocation = call.request().tag(Invocation::class.java)!!
                    val service = invocation.method()

                    val exception = KotlinNullPointerException(
                        AppHelper.removeMarkers("Res(pon)se *fro+m ") +
                                "${service.declaringClass.name}.${service.name}" +
                                AppHelper.removeMarkers(" wa(s n)ull* bu+t r,esp-ons.e b/ody0 ty1pe 2was3 de4cla5red6 as7 no8n-n9ull")
                    )
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(body))
                }

            }
            else -> {
                val httpException = HttpException(response)
                continuation.resumeWith(Result.failure(httpException))
            }
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }
}
