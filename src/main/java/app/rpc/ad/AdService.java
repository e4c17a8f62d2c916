/*
 * Declares a Wire service with no methods; its factory always returns an EmptyService, whatever
 * scheme, region, server and options it receives.
 */
package app.rpc.ad;

import com.squareup.wire.Service;

import app.rpc.RequestOptions;

import app.net3.AdapterFactory;

public interface AdService extends Service {

  final class Creator implements AdapterFactory {
     @Override
     public final Object create(String scheme, String region, String server, RequestOptions options) {
      return new EmptyService();
   }

    public static final AdService.Creator INSTANCE = new AdService.Creator();
 }
}
