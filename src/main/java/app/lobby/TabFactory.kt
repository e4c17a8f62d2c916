/*
 * Returns a new PhotoWallFragment2 each time the function is invoked.
 */
package app.lobby

import photowall.PhotoWallFragment2

object TabFactory : () -> PhotoWallFragment2 {

    override fun invoke() = PhotoWallFragment2()
}
