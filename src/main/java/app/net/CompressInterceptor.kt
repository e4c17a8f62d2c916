/*
 * Compresses request bodies larger than 1024 bytes through DeviceUtils.compress and decompresses
 * responses flagged as GZIP. Before sending, the controller's compressType is set to match that
 * decision, so it is recorded for uncompressed requests too. A compression failure returns 100004
 * without calling the chain. After the chain returns, a GZIP response body is decompressed and its
 * flag reset to NONE, and a failure there yields 100005.
 */
package app.net

import analytics.DeviceUtils
import app.filter.AppLog
import app.request.InterceptorChain
import app.rpc.RequestHandler
import app.rpc.Response2
import app.text.removeMarkers
import ui.popup2.CommonUtils
import com.alnera.lib.scommon.CompressType

class CompressInterceptor : RequestHandler {

    override suspend fun handle( chain: InterceptorChain ): Response2 {
        val request = chain.request
        var amended = request

        //当数据大于1KB时才进行压缩(When the data is greater than 1KB, it is compressed):
        val shouldCompress = request.body?.let { it.size > 1024 } ?: false
        // The size test is strict: a 1024-byte body stays uncompressed while 1025 bytes are
        // compressed, and a null body counts as not compressible.
        request.controller.compressType = if (shouldCompress) CompressType.COMPRESS_TYPE_GZIP else CompressType.COMPRESS_TYPE_NONE
        AppLog.logDebug("Com(pre)ssI*nte+rce,pto-r".removeMarkers(), "req(ues)t d*ata+ gz,ip?- ".removeMarkers() + shouldCompress)
        if (shouldCompress) {
            //为真时，执行压缩
            request.body?.let {
                val data = DeviceUtils.compress(it)
                // A null result from compress means failure. The bytes are logged as base64 and
                // the early return skips the network call.
                data ?: run {
                    //压缩失败(Compression failed):
                    val base64 = CommonUtils.base64Encode(it)
                    AppLog.logError("Com(pre)ssI*nte+rce,pto-r".removeMarkers(), "req(ues)t d*ata+ co,mpr-ess. fa/il!0 bo1dy:".removeMarkers() + base64)
                    return Response2(100004, "req(ues)t d*ata+ co,mpr-ess. fa/il!".removeMarkers(), seqId = request.controller.seqId)
                }
                amended = request.copy(body = data)
            }
        }

        //发送请求(Send request):
        var net = chain.produce(amended)

        //获取压缩状态(Get compression status):
        if (net.compressType == CompressType.COMPRESS_TYPE_GZIP) {
            //解压缩数据(Decompress data):
            net.body?.let {
                // Only responses marked GZIP are handled here; a GZIP response with a null body
                // keeps its flag and passes through.
                val data = DeviceUtils.decompress(it)
                data ?: run {
                    //解压失败(Decompression failed):
                    val base64 = CommonUtils.base64Encode(it)
                    AppLog.logError("Com(pre)ssI*nte+rce,pto-r".removeMarkers(), "res(pon)se *dat+a d,eco-mpr.ess/ fa0il!1 bo2dy:".removeMarkers() + base64)
                    return Response2(100005, "res(pon)se *dat+a d,eco-mpr.ess/ fa0il!".removeMarkers(), seqId = request.controller.seqId)
                }
                // The flag is reset to NONE together with the body swap, so the returned response
                // no longer reads as compressed.
                net = net.copy(body = data, compressType = CompressType.COMPRESS_TYPE_NONE)
            }
        }

        return net
    }
}
