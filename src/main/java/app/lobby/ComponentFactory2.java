package app.lobby;

import app.componentmanager.Factory2;
import app.network3.ServiceFactory;
import app.ui.AppUtils;

/**
 * Supplies the application component for the component holder.
 */
public final class ComponentFactory2 implements Factory2 {
    
    /**
     * Builds the component, creating default modules where none were set.
     *
     * @return the configured ServiceRegistry instance
     */
    @Override
    public final ServiceRegistry buildComponent() {
        // Each build starts from a new holder, so every component gets its own default modules.
        ProviderHolder wb1 = new ProviderHolder();

        // A provider is created only when the holder has none set.
        if (wb1.uiUtils == null) {
            wb1.uiUtils = new AppUtils();
        }
        if (wb1.appUtils == null) {
            wb1.appUtils = new app.empty.AppUtils();
        }
        if (wb1.serviceFactory == null) {
            wb1.serviceFactory = new ServiceFactory();
        }
        // The registry receives the AppUtils provider first and the ServiceFactory second.
        return new ServiceRegistry(wb1.appUtils, wb1.serviceFactory);
    }
}
