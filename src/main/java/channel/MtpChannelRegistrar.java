/*
 * Registers a BrowserPackageProbe as the handler for the MTP transaction type in the inherited
 * handlers map, and reports a fixed country code string.
 */
package channel;

import com.renvero.yapsdk.yap.model.TranOdr;

import handler.HandlerRegistry;
import app.mtp.BrowserPackageProbe;
import app.text.AppHelper;

public final class MtpChannelRegistrar extends HandlerRegistry {
    @Override
    public final void registerHandlers() {
        this.handlers.put(TranOdr.TRAN_TYPE.MTP, new BrowserPackageProbe());
    }

    @Override
    public final String getCountryCode() {
        return AppHelper.removeMarkers("in");
    }
}
