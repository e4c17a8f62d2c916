/*
 * Dialog with a transparent window background that shows a level inside a formatted string
 * resource, with part of the text colored. Launcher.showLevel stores the level in static state. It
 * shows the dialog on ActivityTracker's foreground activity, or holds the level pending while no
 * foreground activity is set but a top activity exists. When built on a FragmentActivity, the
 * dialog dismisses itself when that activity is destroyed.
 */
package app.blockdialog;

import app.audio2.ActivityTracker;
import app.audio2.DensityUtils;
import app.empty.AppUtils;
import app.ui6.LifecycleCallbacks;
import app.view.util.ScreenMetrics;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;

public final class TipDialog extends Dialog {
    public final Activity activity;
    public final String message;
    /**
     * True while a level is held pending. While it is true, later showLevel calls do not overwrite
     * pendingLevel. For example, showLevel(3) is deferred and then showLevel(5) runs with a
     * foreground activity: the dialog shows "3".
     */
    public static boolean isShowingLevel;
    /**
     * Level to display. It is static so that a deferred call can still show it later.
     */
    public static int pendingLevel;

    public static final class Launcher {
        public static void showLevel(int level) {
            if (!TipDialog.isShowingLevel) {
                TipDialog.pendingLevel = level;
            }

            // No current activity yet: keep the level pending and show it later.
            if (ActivityTracker.foregroundActivity == null && ActivityTracker.findTopActivity(false) != null) {
                TipDialog.isShowingLevel = true;
                return;
            }
            // Clearing the flag lets the next call store a new level. If foregroundActivity and
            // findTopActivity are both null, nothing is shown and the level is effectively
            // dropped.
            TipDialog.isShowingLevel = false;
            Activity fgActivity = ActivityTracker.foregroundActivity;
            if (fgActivity != null) {
                TipDialog tipDialog = new TipDialog(fgActivity, String.valueOf(TipDialog.pendingLevel));
                tipDialog.show();
            }
        }
    }

    public TipDialog(Activity activity, String message) {
        super(activity);
        this.activity = activity;
        this.message = message;

        if (activity instanceof FragmentActivity) {
            // The callbacks are tied to the activity's lifecycle, and only onDestroy does
            // anything.
            AppUtils.attachNewJob(((FragmentActivity) activity).getLifecycle(), new LifecycleCallbacks() {
                @Override
                public final void onCreate() {
                }

                @Override
                public final void onDestroy(LifecycleOwner owner) {
                    // Closes the dialog as its activity is destroyed, and only if it is still
                    // showing.
                    if (TipDialog.this.isShowing()) {
                        TipDialog.this.dismiss();
                    }
                }

                @Override
                public final void onPause() {
                }

                @Override
                public final void onResume() {
                }

                @Override
                public final void onStart() {
                }

                @Override
                public final void onStop() {
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d9j);

        Window window = this.getWindow();
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        ConstraintLayout levelLayout = (ConstraintLayout) this.findViewById(R.id.nk0);
        // If either view is missing from the layout, onCreate stops here and no text is set.
        if (levelLayout == null) {
            return;
        }
        TextView tvLevel = (TextView) this.findViewById(R.id.ga9);
        if (tvLevel == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = levelLayout.getLayoutParams();
        // Width is the screen width minus 60 dp. For example, a 1080 px screen with a 180 px
        // margin gives 900 px.
        layoutParams.width = ScreenMetrics.screenWidth - DensityUtils.dpToPx(this.activity, 60f);
        levelLayout.setLayoutParams(layoutParams);
        // The level string is the single format argument of the resource text.
        String tipContent = this.activity.getResources().getString(R.string.ie_, new Object[]{this.message});
        SpannableString spannableString = new SpannableString(tipContent);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.activity.getResources().getColor(R.color.crt, (Resources.Theme) null));
        // The span is counted back from the end of the text. It starts 38 plus the message length
        // before the end and stops 36 before it, so it always covers message length plus 2
        // characters. For a 50-character text and message "7", the span runs from 11 to 14.
        int co0 = spannableString.length() - 38 - this.message.length();
        int co1 = spannableString.length() - 36;
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        spannableString.setSpan(foregroundColorSpan, co0, co1, 34);

        tvLevel.setText(spannableString);
    }
}
