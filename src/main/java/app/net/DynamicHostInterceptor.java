/*
 * Points requests at a host supplied by a DomainMonitor while a feature flag is on. Each
 * original-to-new host pair is recorded in the domain Registry as a dynamic domain. The enabled
 * field keeps the last flag value acted on. The constructor seeds it, and each call to handle
 * re-reads the flag, starting or cancelling the monitor when the stored value and the flag differ.
 */
package app.net;

import com.alnera.lib.domain_optimization_api.utils.HttpUrl;

import app.crash.service.FeatureFlags;
import app.domain.DomainType;
import app.domain.Registry;
import app.request.InterceptorChain;
import app.rpc.Request2;
import app.rpc.RequestHandler;
import app.text.AppHelper;
import data.DomainMonitor;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class DynamicHostInterceptor implements RequestHandler {
   public final DomainMonitor monitor;
   /**
    * Starts false, so the constructor's comparison treats an enabled flag as a change.
    */
   public final AtomicBoolean enabled;

   public DynamicHostInterceptor(DomainMonitor monitor) {
      this.monitor = monitor;
      this.enabled = new AtomicBoolean(false);
      boolean flagEnabled = FeatureFlags.instance.isEnabled(AppHelper.removeMarkers("dyn(ami)c_h*ost+nam,e"));
      if (this.enabled.get() != flagEnabled) {
         this.enabled.set(flagEnabled);
         if (this.enabled.get()) {
            monitor.start();
         } else {
            monitor.cancel();
         }
      }

      if (flagEnabled) {
         monitor.start();
      }
   }

   @Override
   public final Object handle(InterceptorChain chain, Continuation continuation) throws Exception {
      boolean flagEnabled = FeatureFlags.instance.isEnabled(AppHelper.removeMarkers("dyn(ami)c_h*ost+nam,e"));
      // compareAndSet succeeds only when the stored value is the opposite of the current flag.
      // After a flip, just one of several concurrent requests starts or cancels the monitor.
      if (this.enabled.compareAndSet(!flagEnabled, flagEnabled)) {
         if (flagEnabled) {
            this.monitor.start();
         } else {
            this.monitor.cancel();
         }
      }

      Request2 request = chain.request;
      // With the flag off, the request goes on untouched.
      if (!flagEnabled) {
         return chain.produce(request, continuation);
      }

      String connectionHost;
      if (request.getConnectionUrl() != null) {
         // The whole connection URL becomes the monitor's host string. The Registry mapping is
         // keyed on the parsed host names of the old URL and the new one.
         connectionHost = this.monitor.getHost();
         HttpUrl original = ((HttpUrl.Parser) null).parse(request.getConnectionUrl());
         HttpUrl replacement = ((HttpUrl.Parser) null).parse(connectionHost);
         Registry.INSTANCE.addMapping(original.host, replacement.host, DomainType.DynamicDomain);
      } else {
         connectionHost = null;
      }

      String tokenHost = null;
      // The token is handled like the connection URL; a null token stays null in the copy.
      if (request.getToken() != null) {
         tokenHost = this.monitor.getHost();
         HttpUrl original = ((HttpUrl.Parser) null).parse(request.getToken());
         HttpUrl replacement = ((HttpUrl.Parser) null).parse(tokenHost);
         Registry.INSTANCE.addMapping(original.host, replacement.host, DomainType.DynamicDomain);
      }

      // The copy carries the new connection URL and token and keeps every other field, including
      // the body.
      return chain.produce(request.copy(connectionHost, tokenHost, request.getConnection(), request.getPublicParams(), request.getParams(), request.getController(), request.getBody(), request.getOptions(), request.getTimeoutMs()), continuation);
   }
}
