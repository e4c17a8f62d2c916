/*
 * Acts as a function that turns a Request3 into a wire-ready byte array. It builds a ReqControl
 * header from the request's own fields, the values given to the constructor, and the shared
 * network listener's timeout. Then it serializes that header as protobuf or as UTF-8 JSON,
 * depending on the requested EncodeType.
 */
package app.filter

import app.debug.ViewUtils
import app.event.NotifyListener
import app.gson.GsonHolder
import app.locator.ResourceHelper
import app.rpc.EncodeType
import app.rpc.Request3
import app.text.AppHelper
import com.alnera.lib.scommon.RPCReason
import com.alnera.lib.scommon.ReqControl

internal class RequestEncoder(
    private val primaryName: String,
    private val reason: RPCReason,
    private val defaultName: String
) : (Request3, EncodeType) -> ByteArray {

    override fun invoke(request: Request3, encodeType: EncodeType): ByteArray {
        val service = request.service
        val method = request.method
        val seqId = request.seqId
        // When primaryName.isBlank() is true, the name comes from formatting defaultName through
        // NotifyListener instead of using primaryName.
        val resolvedPrimaryName = if (primaryName.isBlank()) {
            ResourceHelper.requireService(NotifyListener::class.java).format(defaultName)
        } else {
            primaryName
        }

        val netListener = ViewUtils.listener
        // The listener's timeoutMs fills the ReqControl slot just after the resolved name. The
        // constructor arguments are positional, so this order must match ReqControl.
        val reportConfig = netListener.timeoutMs

        // A missing cryptoInfo is replaced by a marker-stripped default, so the header never gets
        // null here.
        val cryptoInfo = request.cryptoInfo ?: AppHelper.removeMarkers("")
        val compressType = request.compressType
        val isAppBackground = request.isAppBackground

        val requestInfo = ReqControl(
            service,
            method,
            seqId,
            resolvedPrimaryName,
            reportConfig,
            cryptoInfo,
            compressType,
            isAppBackground,
            reason
        )

        // The when covers both EncodeType values without an else, so adding a new type requires a
        // new branch here.
        return when (encodeType) {
            EncodeType.PROTOBUF -> requestInfo.encode()
            EncodeType.JSON -> GsonHolder.gson.getAdapter(ReqControl::class.java)
                .toJson(requestInfo)
                .toByteArray(Charsets.UTF_8)
        }
    }
}
