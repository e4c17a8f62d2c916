/*
 * Routes a button tap by the binder's mode. A binder built with type_audience calls
 * onAudienceClick, and any other type calls onOtherClick. Either callback gets the row's item and
 * runs only if set.
 */
package app.ranking

import app.live.model.UserInfo4

class RelationAudienceAction(val binder: RelationItemBinder, val item: UserInfo4): (android.view.View) -> Unit {
    override fun invoke(it: android.view.View) {
        val isAudience = binder.type == "type_audience"
        if (isAudience) {
            binder.onAudienceClick?.invoke(item)
        } else {
            binder.onOtherClick?.invoke(item)
        }
    }
}
