/*
 * Builds a Wire Service through an AdapterFactory, keyed by the config and pointed at a base URL
 * and a socket URL derived from the connection URIs that ServiceHolder currently holds.
 */
package app.network3;

import app.rpc.RequestOptions;

import app.net3.AdapterFactory;

import app.net4.NetFactory;

import app.service4.ServiceConfig;

import app.service4.ServiceHolder;

import com.alnera.video.vibe.repository.network.HttpUri;
import com.alnera.video.vibe.repository.network.WebSocketUri;
import com.squareup.wire.Service;

public final class ServiceFactory {

    public static Service createService(AdapterFactory factory, ServiceConfig config) {
        // The second element of the held pair must carry an HttpUri and the first a WebSocketUri,
        // or the casts throw ClassCastException.
        return (Service) factory.create(config.getConfigKey(), NetFactory.baseUrl(((HttpUri) ServiceHolder.getService().getSecond().getConnectionUri()).toString()), NetFactory.socketUrl(((WebSocketUri) ServiceHolder.getService().getFirst().getConnectionUri()).toString()), RequestOptions.INCONSTANT_PRECEDE);
    }

}
