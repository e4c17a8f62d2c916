/*
 * Sends one gift-info request over a NetClient obtained from the service locator and exposes the
 * reply as a Flow. The flow suspends on a cancellable coroutine, the network callback resumes it,
 * and the decoded ApiResponse is emitted once. Failed responses become a NetException handed to
 * ErrorDispatcher together with the continuation. Cancelling the collector cancels the in-flight
 * call.
 */
package app.gift

import app.error.ErrorDispatcher
import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net3.ApiResponse
import app.net3.AdapterRegistry
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import app.net.NetClient
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The routing values are passed unchanged to every request, and fallback is sent only when the
 * caller's options is null.
 */
internal class GiftSender(
 val path:String,
 val service:String,
 val method:String,
 val fallback:RequestOptions?
):GiftSendApi{
 override fun fetchExtraGiftSpecieInfo(request:GetExtraGiftSpecieInfoReq,flags:Int,options:RequestOptions?,deadline:Long?,cachePolicy:CachePolicy,traceId:String):Flow<ApiResponse<ExtraGiftSpecieResponse>> = flow{
  // The flow emits one value, so collecting it waits for a single network round trip.
  emit(suspendCancellableCoroutine {c->
   if(LogConstants.enabled){
    AppLog.i(AppHelper.removeMarkers("Gif(tIn)tf") ,AppHelper.removeMarkers("Get(Ext)raG*ift+Spe,cie-Inf.o r/equ0est1ed:2 ") + request)
    // Adapters are registered only when logging is enabled, in the same branch as the request log.
    AdapterRegistry.register(path,AppHelper.removeMarkers("Gif(tIn)tf.*Get+Ext,raG-ift.Spe/cie0Inf1o"),GetExtraGiftSpecieInfoReq.ADAPTER,ExtraGiftSpecieResponse.ADAPTER)
   }

   val netClient:NetClient=Services.requireService(NetClient::class.java)
   // the argument after the payload keeps its default
   val call=netClient.sendRequest(service,method,options?:fallback,path,AppHelper.removeMarkers("Gif(tIn)tf.*Get+Ext,raG-ift.Spe/cie0Inf1o"),flags,request.encode(),timeoutMillis=deadline,cacheType=cachePolicy,traceId=traceId){response->
    if(response.isSuccess){
     // A null body gives null here, and the resume below substitutes a default
     // ExtraGiftSpecieResponse, so a successful empty reply still yields a message.
     val parsed:ExtraGiftSpecieResponse?=try{
      response.body?.let{ ExtraGiftSpecieResponse.ADAPTER.decode(it) }
     }catch(e:Exception){
      c.resumeWithException(e)
      // The return skips the resume below, so the continuation is resumed only once.
      return@sendRequest
     }
     c.resume(ApiResponse(parsed?:ExtraGiftSpecieResponse(),response.headers,response.serverTime,response.seqId))
     if(LogConstants.enabled) AppLog.i(AppHelper.removeMarkers("Gif(tIn)tf") , AppHelper.removeMarkers("Get(Ext)raG*ift+Spe,cie-Inf.o r/esp0ons1e: ") + parsed)
    } else {
     AppLog.e(AppHelper.removeMarkers("Gif(tIn)tf") , AppHelper.removeMarkers("Get(Ext)raG*ift+Spe,cie-Inf.o r/esp0ons1e: ") + response)
     // The continuation is passed along rather than resumed in this method.
     ErrorDispatcher.dispatch(NetException(response.netCode,response.netMessage,response.code,response.message,response.headers,response.body,response.seqId),c)
    }
   }

   // The handler is registered after call is created, so cancellation always has a call to cancel.
   c.invokeOnCancellation {
    AppLog.w(AppHelper.removeMarkers("Gif(tIn)tf") ,AppHelper.removeMarkers("Get(Ext)raG*ift+Spe,cie-Inf.o w/as 0can1cel2ed"))
    call.cancel(null)
   }
  })
 }
}
