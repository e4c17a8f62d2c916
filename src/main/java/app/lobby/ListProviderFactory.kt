/*
 * Creates a new ImageMainFragment each time the function is invoked.
 */
package app.lobby

import photowall.ImageMainFragment

object ListProviderFactory: () -> ImageMainFragment {

    override fun invoke() = ImageMainFragment()
}
