package app.di.provider

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia
import lazyinit.LazyValue

object ProviderHolder {
    // 单例生命周期
    val lazyInstance = LazyValue {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            SearchHolder::class.java
        ).getService2();
    }

}
