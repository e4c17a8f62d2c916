/*
 * Binds a permission dialog's title and three permission rows from a DialogConfig built from
 * string resources. The caller assigns the public view fields, then calls refresh, which can be
 * repeated to re-read the current permission states. Each row is filled only when its title,
 * content and switch views are all set. The lock and background rows also need the device check to
 * pass, while the window row depends only on its config flag. Each switch's enabled state follows
 * that row's current permission state.
 */
package com.alnera.video.vibe.internal.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.lib.images.ActivityStateTracker;
import com.alnera.video.vibe.R;

import app.lobby.AppConfigUtil;
import app.audio2.OverlayPermission;
import app.audio2.AppOpsState;
import app.audio2.ResourceUtils;
import app.device.DeviceInfo2;
import app.richtext.CenteredBitmapSpan;
import app.richtext.TextBuilder;
import app.util5.AppRuntimeUtils;
import app.text.StringDecoder;
import app.ui6.LtrDialog;

/** Fills the title and the lock, background and window permission rows. */
public final class PermissionRowsBinder {
    public TextView windowContentView;
    public TextView backgroundContentView;
    public ImageView windowSwitch;
    public TextView extraTextView;
    public ImageView extraImageView;
    public View rootView;
    public LtrDialog dialog;
    public TextView titleView;
    public TextView lockTitleView;
    public TextView lockContentView;
    public ImageView lockSwitch;
    public TextView backgroundTitleView;
    public ImageView backgroundSwitch;
    public TextView windowTitleView;
    /**
     * Built once in the constructor, so the title, texts and flags stay fixed for the binder's
     * life.
     */
    public final DialogConfig config;

    public PermissionRowsBinder() {
        String string = ResourceUtils.getString(R.string.iw4);
        String string2 = ResourceUtils.getString(R.string.iw_);
        String string3 = ResourceUtils.getString(R.string.iw9);
        String string4 = ResourceUtils.getString(R.string.iw0);
        String string5 = ResourceUtils.getString(R.string.iw2);
        String string6 = ResourceUtils.getString(R.string.iwd);
        String string7 = ResourceUtils.getString(R.string.iwc);
        // Seven string resources and three boolean arguments, all of which are true here.
        this.config = new DialogConfig(string, string2, string3, true, string4, string5, true, string6, string7, true);
    }

    public final void refresh() {
        View view = this.rootView;
        // Without a root view nothing is touched, so a binder whose views are set later shows
        // nothing until refresh runs again.
        if (view == null) {
            return;
        }
        TextView titleView = this.titleView;
        DialogConfig config = this.config;
        if (titleView != null) {
            // The icon is drawn at this fixed pixel height, with its width scaled to keep the
            // aspect ratio.
            int imageSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.ail);
            Drawable drawable = ActivityStateTracker.loadDrawable(view.getContext(), R.mipmap.i2s);
            // If the drawable cannot be loaded, the title is left as it was.
            if (drawable != null) {
                // Integer arithmetic: a 48 by 32 icon with a size of 24 gets bounds of 36 by 24,
                // and the division truncates.
                drawable.setBounds(0, 0, (drawable.getIntrinsicWidth() * imageSize) / drawable.getIntrinsicHeight(), imageSize);
                // Title text followed by the image span.
                TextBuilder.Writer2 textBuilder = TextBuilder.Factory.create();
                textBuilder.appendText(config.getTitle());
                textBuilder.appendText(StringDecoder.removeMarkers("  "));
                textBuilder.appendText(StringDecoder.removeMarkers("*"));
                textBuilder.span.applySpan(new CenteredBitmapSpan(drawable));
                textBuilder.flush();
                titleView.setText(textBuilder.builder);
            }
        }
        TextView textView = this.lockTitleView;
        TextView textView2 = this.lockContentView;
        ImageView imageView = this.lockSwitch;
        // A row whose three views are not all bound is skipped entirely and keeps its previous
        // text and visibility.
        if (textView != null && textView2 != null && imageView != null) {
            // The lock row needs both the config flag and the device check; otherwise its three
            // views are GONE and take no space.
            if (config.getLockEnable() && DeviceInfo2.isXiaomi()) {
                // Enabled only when the overlay permission state is exactly Allowed; any other
                // AppOpsState leaves the switch disabled.
                imageView.setEnabled(AppConfigUtil.getOverlayPermissionState() == AppOpsState.Allowed);
                textView.setText(config.getLockTitle());
                textView2.setText(config.getLockContent());
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }
        TextView textView3 = this.backgroundTitleView;
        TextView textView4 = this.backgroundContentView;
        ImageView imageView2 = this.backgroundSwitch;
        if (textView3 != null && textView4 != null && imageView2 != null) {
            if (config.getBackgroundEnable() && DeviceInfo2.isXiaomi()) {
                // Same rule for the background row, using the background restriction state
                // instead.
                imageView2.setEnabled(AppRuntimeUtils.getBackgroundRestriction() == AppOpsState.Allowed);
                textView3.setText(config.getBackgroundTitle());
                textView4.setText(config.getBackgroundContent());
                textView3.setVisibility(View.VISIBLE);
                textView4.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
            } else {
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
            }
        }
        TextView textView5 = this.windowTitleView;
        TextView textView6 = this.windowContentView;
        ImageView imageView3 = this.windowSwitch;
        if (textView5 != null && textView6 != null && imageView3 != null) {
            // There is no device check here, so this row can show on any device whenever its flag
            // is set.
            if (config.getWindowEnable()) {
                // Enabled when needsOverlayPermission reports false and disabled while it reports
                // true.
                imageView3.setEnabled(!OverlayPermission.needsOverlayPermission());
                textView5.setText(config.getWindowTitle());
                textView6.setText(config.getWindowContent());
                textView5.setVisibility(View.VISIBLE);
                textView6.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
            } else {
                textView5.setVisibility(View.GONE);
                textView6.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
            }
        }
    }
}
