package app.mtp

import app.request2.ResponseListener
import app.transaction2.TranProcessor.TranErrorCallback
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.network.response.SendTranParamResponse

/**
 * Maps the reply of the MTP status query (MtpNoSdkTranHandler.handleActive's
 * SendTranParamRequest) onto the payment service's callback, as IpuResponseCallback does for the
 * IPU service: status 2 is success, status 3 an error with code 4 and the server message, any
 * other status, no reply or a failed request an unknown outcome (TranErrorCallback.onFailure).
 * The order id is the service's order response id, null when it holds none. Without a callback
 * nothing is reported.
 */
class MtpResponseCallback(val service: MtpNoSdkPayment) : ResponseListener<SendTranParamResponse> {

    override fun onSuccess(response: SendTranParamResponse?) {
        val callback = service.callback as TranErrorCallback? ?: return
        val odrId = service.response?.odrId
        when {
            response == null -> callback.onFailure(odrId)
            response.tranStatus == 2 -> callback.onSuccess(odrId)
            response.tranStatus == 3 -> callback.onError(TranError(4, response.resMsg), odrId)
            else -> callback.onFailure(odrId)
        }
    }

    override fun onError(e: Exception?) {
        val callback = service.callback as TranErrorCallback? ?: return
        callback.onFailure(service.response?.odrId)
    }
}
