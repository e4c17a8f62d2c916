/*
 * Produces a RequestFactory through ResourceHelper.requireService whenever invoked, serving as a
 * lazy initializer.
 */
package app.di3

import app.api4.RequestFactory
import app.locator.ResourceHelper

object ServiceFactory: Function0<RequestFactory> {
    override fun invoke(): RequestFactory = ResourceHelper.requireService(RequestFactory::class.java)
}
