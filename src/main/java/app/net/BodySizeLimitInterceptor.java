package app.net;

import app.debug.NetworkConfig;
import app.debug.ViewUtils;
import app.filter.AppLogger;
import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.rpc.Response2;
import app.text.AppHelper;

import kotlin.coroutines.Continuation;

/**
 * Rejects requests whose body exceeds the configured limit without calling the rest of the chain.
 */
public final class BodySizeLimitInterceptor implements RequestHandler {
   @Override
   public final Object handle(InterceptorChain chain, Continuation continuation) {
      Request2 request = chain.request;
      byte[] body = request.getBody();
      // Requests with no body always pass through.
      if (body != null) {
         NetworkConfig config = ViewUtils.listener;
         double limit = config.getBodySizeLimit();
         // A body exactly at the limit is allowed; the int length is compared against a double
         // limit.
         if (body.length > limit) {
            kotlin.Lazy logger = AppLogger.logger;
            String tag = AppHelper.removeMarkers("Bod(yLi)mit*Int+erc,ept-or");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("bod(y l)imi*t: +siz,e="));
            androidx.appcompat.app.EW.Fv(builder, body.length, "B r(eq=");
            AppLogger.e(tag, builder.append(Request2.copy$default(request, null, null, null, null, 447)).toString());
            // The rejection response is synthetic, with code 100000, so later interceptors and the
            // network never see the request.
            return new Response2(100000, AppHelper.removeMarkers("exc(eed)s b*ody+ si,ze -lim.it(") + limit + AppHelper.removeMarkers("B)"), 0L, null, null, null, null, null, 0L, 0L, 1020);
         }
      }

      return chain.proceed(request, continuation);
   }
}
