package app.format;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlin.Unit;

import app.audio2.ViewTypeChecker;
import app.text.AppHelper;
import app.ui6.BaseActivity;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

/**
 * @Description: 监听AppBarLayout偏移量
 */
public final class HeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserProfileActivity host;

    // Constructor to initialize the listener with the host activity.
    public HeaderOffsetListener(UserProfileActivity activity) {
        this.host = activity;
    }

    /**
     * Handles changes to the AppBarLayout offset.
     * This callback method is triggered when the offset of the AppBarLayout is changed,
     * typically due to user scrolling behavior. It contains logic to handle updating UI components
     * based on the offset of the AppBarLayout, including dismissing popups and changing the visual
     * appearance of the toolbar.
     *
     * @param appBarLayout The AppBarLayout whose offset has changed.
     * @param verticalOffset The vertical offset of the AppBarLayout. A zero value indicates that the AppBarLayout is fully expanded.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        UserProfileActivity host = this.host;
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        // The catch below swallows any Throwable. A failure partway through leaves isDirty already
        // flipped and the rest of the state change unapplied.
        try {
            // Check if the profile is not in review mode, otherwise do nothing.
            if (!host.isReviewMode) {
                // AppBarLayout reports offsets from 0 (expanded) down to minus the scroll range,
                // so the sign is dropped before comparing.
                int absOffset = Math.abs(verticalOffset);
                // Calculate a threshold for considering the AppBarLayout to be scrolled up.
                int threshold = appBarLayout.getTotalScrollRange() - 700;

                // Dismiss the avatar tips popup if the AppBar is scrolled up beyond a certain offset.
                if (absOffset >= 100 && !host.isFirstEnter) {
                    PopupWindow popup = host.avatarTipsPopup;
                    if (popup != null && popup.isShowing()) {
                        PopupWindow popup2 = host.avatarTipsPopup;
                        if (popup2 != null) {
                            popup2.dismiss();
                        }
                    }
                }

                // Determine if the AppBar is scrolled up or down based on the updated offset.
                // Update toolbar title and background alpha accordingly.
                if (absOffset >= threshold) {
                    // AppBar is scrolled up
                    if (!host.isDirty) {
                        // isDirty latches the scrolled-up look, so title, alpha, icons and bar
                        // style are applied once per transition, not on every offset callback.
                        host.isDirty = true;
                        TextView titleView = host.titleText;
                        if (titleView == null) {
                            titleView = null;
                        }

                        // Set the toolbar title based on the user info available, or empty string if not available.
                        UserProperties properties = host.userInfo;
                        String nickName;
                        if (properties != null) {
                            nickName = properties.getNickName();
                        } else {
                            nickName = null;
                        }

                        if (nickName == null) {
                            // A missing user or nickname still sets a title instead of leaving the
                            // previous one in place.
                            nickName = AppHelper.removeMarkers("");
                        }

                        titleView.setText(nickName);
                        View bgView = host.bgToolView;
                        if (bgView == null) {
                            bgView = null;
                        }

                        // The same background drawable is toggled between full opacity here and 0
                        // in the expanded branch.
                        bgView.getBackground().setAlpha(255);
                        // isLightIcon picks the back-button image. Each of the two states has its
                        // own image for both variants.
                        if (host.isLightIcon()) {
                            ImageView backView = host.backButton;
                            if (backView == null) {
                                backView = null;
                            }

                            backView.setImageResource(R.mipmap.sj2);
                        } else {
                            ImageView backView = host.backButton;
                            if (backView == null) {
                                backView = null;
                            }

                            backView.setImageResource(R.mipmap.stu);
                        }

                        host.updateGreetIcon(true);
                        // true ^ isDebug() passes the negation of isDebug(). The expanded branch
                        // always passes false.
                        host.applySystemBarStyle(true ^ ViewTypeChecker.INSTANCE.isDebug(), host.isDarkModeDisabled());
                    }
                } else if (host.isDirty) {
                    // AppBar is scrolled down, reset to the default state.
                    host.isDirty = false;
                    TextView titleView = host.titleText;
                    if (titleView == null) {
                        titleView = null;
                    }

                    titleView.setText(AppHelper.removeMarkers(""));
                    View bgView = host.bgToolView;
                    if (bgView == null) {
                        bgView = null;
                    }

                    bgView.getBackground().setAlpha(0);
                    if (host.isLightIcon()) {
                        ImageView backView = host.backButton;
                        if (backView == null) {
                            backView = null;
                        }

                        backView.setImageResource(R.mipmap.i6v);
                    } else {
                        ImageView backView = host.backButton;
                        if (backView == null) {
                            backView = null;
                        }

                        backView.setImageResource(R.mipmap.i6r);
                    }

                    host.updateGreetIcon(false);
                    host.applySystemBarStyle(false, host.isDarkModeDisabled());
                }
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // Errors are ignored.
        }
    }
}
