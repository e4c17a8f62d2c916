/*
 * Adapter item for RoomUser rows that shows an avatar, an unread count, a badge and a status icon.
 * One count field serves every row. The inherited lastBindPosition decides whether the badge and
 * count are visible and, through StatusIconBinder, which status icon appears.
 */
package app.feed.items;

import app.image.target.ImageLoader;
import app.room.model.RoomUser;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui6.SingleLayoutAdapter;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

public final class UnreadBadgeItem extends SingleLayoutAdapter<RoomUser> {

    /**
     * Shared by all rows; a new value reaches a row only when that row is bound again.
     */
    public int count;

    public UnreadBadgeItem() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s_m;
    }

    @Override
    public final void bindItem(View v, Object item) {
        RoomUser roomUser = (RoomUser) item;
        ImageView ivAvatar = (ImageView) v.findViewById(R.id.oqc);
        ImageView ivBadge = (ImageView) v.findViewById(R.id.ovz);
        TextView tvCount = (TextView) v.findViewById(R.id.g3x);
        ImageView ivStatus = (ImageView) v.findViewById(R.id.o4h);
        // Counts above 99 use a fixed capped label from AppHelper; for example, 150 shows that
        // label while 42 shows "42".
        tvCount.setText(count > 99 ? AppHelper.removeMarkers("99+") : String.valueOf(count));

        ImageLoader.loadPlaceholder(ivAvatar.getContext(), ivAvatar, roomUser.getAvatarUrl(), 0.0f, R.mipmap.sl7);

        // 仅在状态为 10 时显示角标和数量
        boolean show = lastBindPosition == 10;
        // With lastBindPosition 10, the badge and count are shown while the status icon is hidden,
        // because 10 is not 0, 1 or 2; the values 0 to 2 give the reverse.
        AppUtils.setVisible(ivBadge, show);
        AppUtils.setVisible(tvCount, show);
        StatusIconBinder.bindStatusIcon(ivStatus, lastBindPosition);
    }

    /**
     * Used by both this class and DetailItem, so the two map status codes to the same three icons.
     */
    public static final class StatusIconBinder {

        /**
         * Each null check runs before the unboxing comparison, so a null status reaches the hide
         * branch without throwing.
         */
        public static void bindStatusIcon(ImageView ivStatus, Integer status) {
            // 直接根据状态设置图标和可见性，状态为null或未知状态时隐藏图标
            if (status != null && status == 0) {
                ivStatus.setImageResource(R.mipmap.iby);
                ViewUtils.show(ivStatus);
            } else if (status != null && status == 1) {
                ivStatus.setImageResource(R.mipmap.ibz);
                ViewUtils.show(ivStatus);
            } else if (status != null && status == 2) {
                ivStatus.setImageResource(R.mipmap.ibu);
                ViewUtils.show(ivStatus);
            } else {
                ViewUtils.hide(ivStatus);
            }
        }
    }
}
