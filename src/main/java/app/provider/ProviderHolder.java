/*
 * Keeps the Provider given to its constructor in a public final field.
 */
package app.provider;

import app.source.Provider;
import com.alnera.lib.scommon.RPCReason;

public final class ProviderHolder {
    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
        RPCReason.RPC_REASON_USER_ACTION.getValue();
    }
}
