/*
 * Exposes a Logger found through ResourceHelper, which is looked up on first access and cached
 * after that, even when the result is null.
 */
package app.crash.service

import app.api4.Logger
import app.locator.ResourceHelper

val serviceLazy: Logger? by lazy { ResourceHelper.requireService(Logger::class.java) }
