/*
 * Rejects any request whose body is larger than the body size limit in the shared NetworkConfig,
 * before the request reaches the rest of the chain. An oversized request is logged and answered
 * locally with an error Response2. Every other request is passed on unchanged through
 * chain.produce, including one with no body.
 */
package app.net;

import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.filter.AppLogger;
import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.text.AppHelper;

import com.alnera.lib.scommon.CompressType;

import kotlin.coroutines.Continuation;

public final class BodySizeLimitInterceptor implements RequestHandler {
   @Override
   public final Object handle(InterceptorChain chain, Continuation continuation) {
      Request2 request = chain.request;
      byte[] body = request.getBody();
      // A null body is never measured, so bodiless requests always pass through.
      if (body != null) {
         NetworkConfig config = ViewUtils.listener;
         double limit = config.getBodySizeLimit();
         // The byte count is compared with a double limit. With a limit of 2048.0, a 2048-byte
         // body passes and a 2049-byte body is rejected.
         if (body.length > limit) {
            app.api4.Logger logger = AppLogger.INSTANCE.getLogger();
            String tag = AppHelper.removeMarkers("Bod(yLi)mit*Int+erc,ept-or");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("bod(y l)imi*t: +siz,e="));
            androidx.appcompat.app.EW.Fv(builder, body.length, "B r(eq=");
            // The logged copy has its body set to null, so the payload bytes themselves go into no
            // log line.
            AppLogger.logError(tag, builder.append(request.copy(request.getConnectionUrl(), request.getToken(), request.getConnection(), request.getPublicParams(), request.getParams(), request.getController(), null, request.getOptions(), request.getTimeoutMs())).toString());
            // Returning here ends the call without chain.produce, so later handlers never see the
            // request.
            return new Response2(100000, AppHelper.removeMarkers("exc(eed)s b*ody+ si,ze -lim.it(") + limit + AppHelper.removeMarkers("B)"), -1L, null, null, null, null, CompressType.COMPRESS_TYPE_NONE, 0L, 0L);
         }
      }

      return chain.produce(request, continuation);
   }
}
