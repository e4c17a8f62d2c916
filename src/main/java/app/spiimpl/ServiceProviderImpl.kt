package app.spiimpl

import app.spi.ServiceProvider

/** The provider bundled with the app, the one ServiceLoaderUtils.loadServices returns. */
class ServiceProviderImpl : ServiceProvider
