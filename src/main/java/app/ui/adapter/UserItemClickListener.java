/*
 * Forwards a member row click to the binder's onItemClick. It makes the row unclickable first and
 * restores it 600 ms later through ClickEnableRunnable, so repeated taps in that window are not
 * delivered.
 */
package app.ui.adapter;

import android.view.View;

import app.group.model.GroupMemberInfo;

public final class UserItemClickListener implements View.OnClickListener {
    public final View itemView;
    public final GroupMemberInfo member;
    public final UserItemBinder binder;

    public UserItemClickListener(View itemView, UserItemBinder userItemBinder, GroupMemberInfo groupMemberInfo) {
        this.itemView = itemView;
        this.binder = userItemBinder;
        this.member = groupMemberInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.itemView.setClickable(false);
        this.binder.onItemClick.invoke(this.member);
        this.itemView.postDelayed(new ClickEnableRunnable(this.itemView), 600L);
    }
}
