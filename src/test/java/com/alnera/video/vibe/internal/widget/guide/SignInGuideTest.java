package com.alnera.video.vibe.internal.widget.guide;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

/** The sign-in guide cuts its hole over the mount view even when its parent sits below the top. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SignInGuideTest {

    @Test
    public void theHoleIsDrawnOverTheMountViewInAParentBelowTheTop() {
        Application context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        containerParams.topMargin = 100;
        root.addView(container, containerParams);
        View mount = new View(context);
        FrameLayout.LayoutParams mountParams = new FrameLayout.LayoutParams(50, 50);
        mountParams.leftMargin = 10;
        mountParams.topMargin = 20;
        container.addView(mount, mountParams);
        SignInGuide guide = new SignInGuide(context);
        guide.setMountView(mount);
        container.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        RectF[] hole = new RectF[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                hole[0] = new RectF(rect);
            }
        };

        guide.onDraw(canvas);

        assertEquals(new RectF(10, 20, 60, 70), hole[0]);
    }
}
