/*
 * Supplies a new SocialGameController2 on each invocation, acting as a function object.
 */
package app.game

object SocialGameControllerFactory : () -> SocialGameController2 {
    override fun invoke(): SocialGameController2 {
        return SocialGameController2()
    }
}
