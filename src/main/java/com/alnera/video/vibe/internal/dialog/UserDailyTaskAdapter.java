/*
 * Recycler adapter that lists the daily tasks of one UserDailyTaskModel, one row per entry of
 * getItems. Each row, inflated from layout s2p, shows the task icon loaded from its URL, the task
 * description and a collected-out-of-target label. Both count and binding read the model's list on
 * each call.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.DailyTaskModel;
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;

public final class UserDailyTaskAdapter extends app.ui6.RecyclerAdapterBase {
    public final UserDailyTaskModel userTask;
    public final Context context;

    public UserDailyTaskAdapter(UserDailyTaskModel userDailyTaskModel, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.userTask = userDailyTaskModel;
        this.context = fragmentActivity;
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2p;
    }

    @Override
    public final void initItemView(View view) {
    }

    @Override
    public final void bindItem(ItemViewHolder itemViewHolder, int i) {
        View view = itemViewHolder.itemView;
        ImageView imageView = (ImageView) app.ui6.RecyclerAdapterBase.ViewCache.findViewCached(R.id.o43, view);
        TextView textView = (TextView) app.ui6.RecyclerAdapterBase.ViewCache.findViewCached(R.id.gjk, view);
        TextView textView2 = (TextView) app.ui6.RecyclerAdapterBase.ViewCache.findViewCached(R.id.gay, view);
        // Position i indexes getItems directly, so it must be in range of the same list whose size
        // getItemCount reports.
        DailyTaskModel dailyTaskModel = (DailyTaskModel) userTask.getItems().get(i);
        app.image.target.ImageLoader.loadPlaceholder(context, imageView, dailyTaskModel.getIconUrl());
        textView.setText(dailyTaskModel.getDesc());
        // With a target of 0 or less, the progress text is cleared. For example, collect 3
        // with target 5 shows "(3/5)".
        if (dailyTaskModel.getTarget() > 0) {
            textView2.setText("(" + dailyTaskModel.getCollect() + "/" + dailyTaskModel.getTarget() + ")");
        } else {
            textView2.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        // The size is read from the model on every call, so the list must not change without the
        // adapter being notified.
        return userTask.getItems().size();
    }
}
