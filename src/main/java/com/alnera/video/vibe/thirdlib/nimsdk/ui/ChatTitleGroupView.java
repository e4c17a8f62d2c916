/*
 * A chat title bar for a group that shows the group name and a member count in parentheses. The
 * constructor inflates its layout attached to this view, caches four child views and sets a fixed
 * background color. The two setters write straight into the cached text views and expect the
 * layout to contain them.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

public final class ChatTitleGroupView extends ConstraintLayoutWrapper {
    public final View avatarView;
    public final View badgeView;
    public final TextView groupNameView;
    public final TextView userNumView;

    public ChatTitleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the inflated layout to this view, so the findViewById calls below
        // search its children.
        LayoutInflaterHolder.from(context).inflate(R.layout.s1c, this, true);
        this.avatarView = this.findViewById(R.id.nm5);
        this.badgeView = this.findViewById(R.id.nz0);
        this.groupNameView = (TextView) this.findViewById(R.id.g6k);
        this.userNumView = (TextView) this.findViewById(R.id.g67);
        this.setBackgroundColor(context.getColor(R.color.cua));
    }

    public final void setGroupName(String name) {
        this.groupNameView.setText(name);
    }

    public final void setUserNum(int num) {
        // For example, num 5 gives "(5)". Negative values pass through unchanged, so -1 gives
        // "(-1)".
        String s = "(" + num + ")";
        this.userNumView.setText(s);
    }
}
