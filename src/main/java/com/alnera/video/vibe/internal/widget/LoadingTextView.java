/*
 * Text view that runs a coroutine animation while it is visible and stops it otherwise. When the
 * view becomes visible and nothing is running, onVisibilityChanged launches a LoadingTextRotator
 * coroutine on the main dispatcher. stopAnimation cancels that job and clears the state. The job
 * runs in GlobalScope and is not tied to the view, so detaching from the window also stops it.
 */
package com.alnera.video.vibe.internal.widget;

import app.vibe.ui.LoadingTextRotator;

import app.audio2.Logs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.text.AppHelper;

import com.alnera.lib.images.wrapper.TextViewWrapper;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlinx.coroutines.CoroutineDispatcher;

import java.util.List;

public final class LoadingTextView extends TextViewWrapper {

    public static final Logs.LogTag loadingTag = new Logs.LogTag(AppHelper.removeMarkers("Loa(din)gTe*xt"));
    /**
     * Job of the running coroutine, or null when stopped. Only onVisibilityChanged sets it and
     * stopAnimation clears it.
     */
    public Job animationJob;
    /**
     * Prevents a second launch when VISIBLE is reported again while a job is running.
     */
    public boolean isAnimating;
    /**
     * Reset to 0 on every start.
     */
    public int frameIndex;

    public final List<String> frames = AppHelper.asListOrEmpty(new String[]{AppHelper.removeMarkers("   "), AppHelper.removeMarkers(".  "),
            AppHelper.removeMarkers(".. "), AppHelper.removeMarkers("...")});

    public LoadingTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, -1);
    }

    /**
     * Can be called when nothing is running: the null check skips cancel, and both fields are
     * reset either way.
     */
    public final void stopAnimation() {
        String message = AppHelper.removeMarkers("sto(pLo)adi*ngA+nim");
        Logs.TagLogger.logWithTag(loadingTag, message);
        this.isAnimating = false;
        if (this.animationJob != null) {
            this.animationJob.cancel(null);
        }
        this.animationJob = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the GlobalScope job would keep running after the view leaves the window.
        this.stopAnimation();
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);

        // Any other visibility stops the animation.
        if (visibility == View.VISIBLE) {
            if (!this.isAnimating) {

                // Cancels any leftover job before a new one is stored, so at most one job is
                // referenced.
                stopAnimation();
                String message = AppHelper.removeMarkers("sta(rtL)oad*ing+Ani,m");
                Logs.TagLogger.logWithTag(loadingTag, message);
                this.frameIndex = 0;
                this.isAnimating = true;
                GlobalScope scope = GlobalScope.INSTANCE;
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                this.animationJob = BuildersKt.launch(scope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new LoadingTextRotator(this, null));
            }
        } else {
            stopAnimation();
        }
    }

}
