/*
 * Creates a new FollowTabFragment each time the function is invoked.
 */
package app.lobby

import app.alnovio.FollowTabFragment

object ConversationFactory: () -> FollowTabFragment {

    override fun invoke() = FollowTabFragment()
}
