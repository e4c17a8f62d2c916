/*
 * Adapter for a three-slot leaderboard in R.layout.s4l rows. setNewData trims or pads the list to
 * three UserSummary entries. convert shows a real entry's nickname and gift count, or fixed string
 * resources in R.color.ceu for an entry without a uid.
 */
package app.adapter;

import app.audio2.ResourceUtils;
import app.image.target.ImageLoader;
import app.live.model.UserSummary;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class TopThreeAdapter extends BaseQuickAdapter {

    public TopThreeAdapter() {
        super(R.layout.s4l, null);
        // The row's R.id.nk0 view is its child click view (BRVAH 3 binds child clicks when a holder
        // is created, so the registration made per row in convert under 2.x is made here).
        addChildClickViewIds(R.id.nk0);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object obj) {
        UserSummary userSummary = (UserSummary) obj;
        if (userSummary != null && holder != null) {
            ImageView view3 = (ImageView) holder.getView(R.id.nid);
            ImageLoader.loadPlaceholder(getContext(), view3, userSummary.getAvatarUrl(), 0.0f, R.mipmap.si3);
            TextView view = (TextView) holder.getView(R.id.ni6);
            TextView view2 = (TextView) holder.getView(R.id.ni3);
            String uid = userSummary.getUid();
            // A uid that is null or empty selects the placeholder branch. Otherwise the gift count
            // is shown with an x prefix, so 12 gives "x12".
            if (uid != null && uid.length() > 0) {
                view.setTextColor(ResourceUtils.getColor(R.color.coy));
                view.setText(userSummary.getNickname());
                view2.setTextColor(ResourceUtils.getColor(R.color.csy));
                view2.setText("x" + userSummary.getGiftNums());
            } else {
                view.setTextColor(ResourceUtils.getColor(R.color.ceu));
                view.setText(ResourceUtils.getString3(R.string.v3q));
                view2.setTextColor(ResourceUtils.getColor(R.color.ceu));
                view2.setText(ResourceUtils.getString3(R.string.v86));
            }
        }
    }

    // Always shows exactly three entries, padding with empty placeholders.
    @Override
    public final void setNewData(List list) {
        ArrayList arrayList = new ArrayList();
        // For example, two users give those two plus one new UserSummary, null gives three new
        // ones, and five users keep only the first three.
        int size = list != null ? list.size() : 0;
        if (size < 3) {
            if (list != null) {
                arrayList.addAll(list);
            }
            for (int i = 0; i < 3 - size; i++) {
                arrayList.add(new UserSummary());
            }
        } else {
            for (int i2 = 0; i2 < 3; i2++) {
                arrayList.add(list.get(i2));
            }
        }
        // The base setNewData always receives a new list, so later changes to the structure of the
        // caller's list are not seen here.
        super.setNewData(arrayList);
    }
}
