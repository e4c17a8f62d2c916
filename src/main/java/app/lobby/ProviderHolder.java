/*
 * Plain mutable holder for three utility references, each null until assigned.
 */
package app.lobby;

import app.empty.AppUtils;
import app.network3.ServiceFactory;

public final class ProviderHolder {
    public AppUtils appUtils;
    public ServiceFactory serviceFactory;
    public app.ui.AppUtils uiUtils;
}
