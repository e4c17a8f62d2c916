/*
 * Function object that returns one fixed layout id, usable as a lazy initializer.
 */
package photowall

import com.alnera.video.vibe.R

object LayoutIdProvider: () -> Int {
    override fun invoke(): Int {
        return R.layout.s0f
    }
}
