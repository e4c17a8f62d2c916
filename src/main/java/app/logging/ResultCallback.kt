/*
 * Converts a BaseResponse callback into a CallResult callback. Every outcome reaches the
 * delegate's onResponse as a successful Retrofit response wrapping a Success or a Failure, so the
 * delegate's onFailure is never called from here. The delegate receives the outer call passed in
 * at construction, not the inner BaseResponse call.
 */
package app.logging

import app.net4.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.text.removeMarkers
import com.alnera.lib.nettier.okhttp.NetException

/**
 * Maps a [BaseResponse] response to a [CallResult] and passes it on to the delegate [Callback].
 */
class ResultCallback(
    private val callback: Call<CallResult<*>?>,
    private val delegate: Callback<CallResult<*>?>,
    private val responseType: Class<*>
) : Callback<BaseResponse<*>> {

    override fun onResponse(
        call: Call<BaseResponse<*>>,
        response: Response<BaseResponse<*>>
    ) {
        val rawResponse = response.raw()
        val result: CallResult<*> = when {
            // A non-2xx status becomes a Failure carrying the HTTP code and message, e.g. 500
            // becomes a code of "500", and the body is not inspected.
            !rawResponse.isSuccessful -> {
                // 只将底层 HTTP 状态码和消息映射为 NetException
                val code = rawResponse.code.toString()
                val msg = rawResponse.message
                CallResult.Failure(NetException(code, msg))
            }

            else -> {
                // 正常走业务逻辑：解析 BaseResponse
                val body = response.body()
                // Success requires a non-null body that reports success. Null data only succeeds
                // when the expected class is Any or Unit; otherwise it becomes a Failure carrying
                // the body's status and message.
                if (body != null && body.isSuccess()) {
                    val data = body.data
                    if (data != null) {
                        CallResult.Success(data)
                    } else {
                        // No data: an expected Any or Unit still counts as success
                        if (responseType == Any::class.java) {
                            // A fresh Any stands in for the missing data, so callers expecting Any
                            // still receive a non-null value.
                            CallResult.Success(Any())
                        } else if (responseType == Unit::class.java) {
                            CallResult.Success(Unit)
                        } else {
                            CallResult.Failure(
                                NetException(
                                    body.status.toString(),
                                    body.msg
                                )
                            )
                        }
                    }
                } else {
                    // A null body has no status, so a fallback code is used and the message is
                    // null.
                    val code = body?.status?.toString() ?: "0".removeMarkers()
                    val msg = body?.msg
                    CallResult.Failure(NetException(code, msg))
                }
            }
        }

        // Call the delegate with a Response wrapping the mapped CallResult
        delegate.onResponse(callback, Response.success(result))
    }


    override fun onFailure(call: Call<BaseResponse<*>>, e: Throwable) {
        // A transport or conversion error is wrapped as a Failure with the original throwable,
        // keeping the delegate on its onResponse path.
        delegate.onResponse(callback, Response.success(CallResult.Failure(e)))
    }
}
