/*
 * Abstract base activity whose companion resolves one ProfileDataSource lazily, on first access,
 * shared by every subclass.
 */
package app.jsbridge

import app.locator.ResourceHelper
import profile2.ProfileDataSource
import app.ui6.BaseActivity

abstract class ApiServiceLocator : BaseActivity() {
    companion object {
        val service: ProfileDataSource by lazy {
            ResourceHelper.requireService(ProfileDataSource::class.java)
        }
    }
}
