package model

import app.pay.response.ResultStatusResponse
import com.google.gson.annotations.SerializedName

/**
 * The pay server's answer to a purchase notification (PayApi.notifyServer): the tid the request
 * carried, echoed back, the pay status (1 paid, 2 paid and notified, 3 refused with msg) and the
 * server's code and message.
 */
class PayResponse : ResultStatusResponse() {
    @SerializedName("tid")
    var tid: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("code")
    var code: Int? = null

    override fun toString(): String = "PayResponse(tid=$tid, status=$status, code=$code, msg=$msg)"
}
