/*
 * A handler registry that maps the IPU tran type to a new IpuChannel and reports a fixed country
 * code. TranService scans registries like this one to find a handler.
 */
package payment.inapp;

import handler.HandlerRegistry;

import app.ipu.IpuChannel;

public final class InAppProvider extends HandlerRegistry {

    @Override
    public final void registerHandlers() {
        handlers.put(com.renvero.yapsdk.yap.model.TranOdr.TRAN_TYPE.IPU, new IpuChannel());
    }

    @Override
    public final String getCountryCode() {
        return app.text.AppHelper.removeMarkers("in");
    }
}
