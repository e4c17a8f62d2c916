/*
 * Shows an update prompt with the version name and scrollable update notes taken from intent
 * extras. onPostInit finds the views and fills them, and when FunctionEntrance.canUseFeature() is
 * false it also puts an icon before the button label. onViewReady then gives the button an
 * ActionClickListener with code 2. The back key needs two presses within two seconds, and the
 * second press closes every tracked activity.
 */
package app.update3;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.ActivityStateTracker;
import com.alnera.video.vibe.R;

import app.ui6.BaseActivity;
import app.ui11.ActionClickListener;
import app.audio2.ActivityTracker;
import app.audio2.FunctionEntrance;
import app.audio2.ToastUtils;
import app.richtext.CenteredBitmapSpan;
import app.richtext.TextBuilder;
import app.text.AppHelper;

public final class UpdatePromptActivity extends BaseActivity {
    /**
     * Holds the elapsedRealtime milliseconds of the last back press that showed the toast. Because
     * it is static, the value is kept across instances of this screen.
     */
    public static long lastBackPressTime = 0;

    public TextView versionView;
    public TextView contentView;
    public TextView updateButton;

    @Override
    public final int getLayoutRes() {
        return R.layout.guy;
    }

    @Override
    public final void onPreInflate() {
    }

    @Override
    public void initConfig(View v) {
        super.initConfig(v);
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onViewReady() {
        // updateButton is only assigned in onPostInit, so this must run after onPostInit.
        updateButton.setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final void onPostInit() {
        // The views are looked up here rather than in initViews, which is empty.
        versionView = rootView.findViewById(R.id.gpj);
        contentView = rootView.findViewById(R.id.gp0);
        updateButton = rootView.findViewById(R.id.g39);

        String versionName = getIntent().getStringExtra(AppHelper.decode("lat(est)_ve*rsi+on_,nam-e"));
        String updateContent = getIntent().getStringExtra(AppHelper.decode("upd(ate)_co*nte+nt"));

        // If the version extra is missing, Java string concatenation appends the text "null".
        versionView.setText(AppHelper.decode("v ") + versionName);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(updateContent);
        int iconSize;
        Drawable arrow;
        // The icon label is built only when canUseFeature returns false. Otherwise the button
        // keeps its layout text.
        if (!FunctionEntrance.canUseFeature()) {
            iconSize = getResources().getDimensionPixelSize(R.dimen.ail);
            arrow = ActivityStateTracker.loadDrawable(this, R.mipmap.i1r);
            // If the drawable cannot be loaded, the method returns and the button keeps its layout
            // text.
            if (arrow == null) return;
            // The height is fixed to iconSize and the width keeps the image's aspect ratio. For
            // example, iconSize 48 with a 20x40 image gives a width of 48*20/40 = 24.
            arrow.setBounds(0, 0,
                    iconSize * arrow.getIntrinsicWidth() / arrow.getIntrinsicHeight(),
                    iconSize);
            // Button text: icon followed by the label
            TextBuilder.Writer2 builder = TextBuilder.Factory.create();
            builder.span.applySpan(new CenteredBitmapSpan(arrow));
            builder.appendText(AppHelper.decode("Upd(ate"));
            builder.flush();
            updateButton.setText(builder.builder);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            // 处理返回键单击事件…
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {
                lastBackPressTime = SystemClock.elapsedRealtime();
                ToastUtils.showShortToastRes(R.string.iuu);
            } else {
                ActivityTracker.closeAllActivities();
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void releaseResources() {
        super.releaseResources();
    }
}
