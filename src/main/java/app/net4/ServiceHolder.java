/*
 * Resolves ProfileDataSource when the class is first loaded, keeping the service and its base URL
 * as constants; requireService is called once for each field.
 */
package app.net4;

import profile2.ProfileDataSource;
import app.locator.ResourceHelper;

public final class ServiceHolder {
    public static final String apiName = ((ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class)).getBaseUrl();
    public static final ProfileDataSource apiService = (ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class);
}
