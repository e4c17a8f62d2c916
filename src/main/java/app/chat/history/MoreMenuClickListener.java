/*
 * Handles taps on the chat tabs' more button. It logs a click event, then builds a three-item
 * popup anchored to the fragment's action icon and shows it. Every item is wired to one shared
 * ChatGroupActionsListener. The button is disabled on entry, and a MoreMenuReenableRunnable makes
 * it clickable again 600 ms later, whether or not the popup was shown.
 */
package app.chat.history;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.CameraDialogClick;
import com.alnera.video.vibe.internal.dialog.HourRankCameraClick;
import com.alnera.video.vibe.internal.dialog.PopupClickListener;

import app.analytics2.EventRecord;
import app.tracking.EventTracker;
import app.audio2.ThemeHelper;
import app.display.DisplayUtils;
import app.text.AppHelper;
import app.tracking.ChatMenuTracker;
import app.ui7.PopupBackgroundDrawable;

import kotlin.ranges.RangesKt;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final View button;
    public final ChatMainTabsFragment fragment;

    public MoreMenuClickListener(ImageView view, ChatMainTabsFragment chatTabFragment) {
        this.button = view;
        this.fragment = chatTabFragment;
    }

    @Override
    public final void onClick(View view) {
        // Disabling the button first means a second tap within the delay is ignored instead of
        // opening another popup.
        this.button.setClickable(false);
        String action = AppHelper.removeMarkers("cli(ck");
        EventRecord record = new EventRecord(AppHelper.removeMarkers("im_(set)tin*g"));
        record.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), action);
        EventTracker.INSTANCE.track(record, false, 3);
        View actionIcon = this.fragment.getActionIcon();
        // The popup appears only when the action icon is VISIBLE and the pager adapter exists.
        // Otherwise only the debounce runs.
        if (actionIcon != null && actionIcon.getVisibility() == View.VISIBLE && this.fragment.getPagerAdapter() != null) {
            // One listener instance serves all three popup items, so every item reports to the
            // same fragment.
            ChatGroupActionsListener listener = new ChatGroupActionsListener(this.fragment);
            Context context = actionIcon.getContext();
            View contentView = LayoutInflaterHolder.from(context).inflate(R.layout.s8g, null, false);
            View firstItem = (TextView) contentView.findViewById(R.id.g72);
            View secondItem = (TextView) contentView.findViewById(R.id.ggy);
            View thirdItem = (TextView) contentView.findViewById(R.id.g_w);
            // The popup is 126 dp wide; -2 is WRAP_CONTENT, so its height follows the inflated
            // layout.
            PopupWindow window = new PopupWindow(contentView, DisplayUtils.dpToPx(126), -2);
            // The background colour resource is picked by the current theme, dark or light.
            int colorRes = ThemeHelper.INSTANCE.isDarkTheme() ? R.color.cfb : R.color.cfl;
            PopupBackgroundDrawable background = new PopupBackgroundDrawable(context.getColor(colorRes));
            background.cornerRadius = DisplayUtils.dpToPxFloat(5.0F);
            background.arrowSize = DisplayUtils.dpToPxFloat(8.0F);
            // coerceIn clamps the ratio into the range 0 to 1; 0.85 is already inside, so the
            // value stays 0.85.
            background.arrowRatio = ((Number) RangesKt.coerceIn(0.85F, RangesKt.rangeTo(0.0F, 1.0F))).floatValue();
            window.setBackgroundDrawable(background);
            // Being focusable and outside-touchable with a background set lets a tap outside the
            // popup dismiss it.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            thirdItem.setOnClickListener(new PopupClickListener(window, 0, context, listener));
            firstItem.setOnClickListener(new HourRankCameraClick(0, window, listener));
            secondItem.setOnClickListener(new CameraDialogClick(0, window, listener));
            // 8388661 is Gravity.TOP | Gravity.END
            window.showAsDropDown(actionIcon, 0, 0, 8388661);
            // The show action is tracked only when the popup actually appears.
            ChatMenuTracker.trackAction(AppHelper.removeMarkers("sho(w"));
        }
        // Re-enable the button after a short delay to ignore repeated taps
        this.button.postDelayed(new MoreMenuReenableRunnable(this.button), 600);
    }
}
