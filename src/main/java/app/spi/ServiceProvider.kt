package app.spi

/** A provider of app services, as ServiceLoaderUtils.loadServices lists them; it names no service members of its own. */
interface ServiceProvider
