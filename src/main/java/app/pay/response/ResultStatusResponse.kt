package app.pay.response

import com.google.gson.annotations.SerializedName

/**
 * Base of the server's JSON responses that carry a "status" code: 1 is success (as in
 * BaseResponse) and 110001 is an invalid or expired session token (as AuthInterceptor reads it).
 */
open class ResultStatusResponse {
    @SerializedName("status")
    var status: Int = 0

    val isSuccess: Boolean
        get() = status == 1

    val isSessionExpired: Boolean
        get() = status == 110001
}
