package photowall;

import android.view.View;

import androidx.lifecycle.LifecycleKt;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.opensource.svgaplayer.SVGAImageView;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Starts a random match and briefly disables the button. */
public final class RandomMatchClickListener implements View.OnClickListener
{
    /** Clicked button view. */
    public final View button;

    /** Host photo wall fragment. */
    public final PhotoWallFragment2 host;

    public RandomMatchClickListener(SVGAImageView button, PhotoWallFragment2 host)
    {
        this.button = button;
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        // Disabled before the launch so that taps within 600 ms start only one match. The posted
        // runnable re-enables the button.
        this.button.setClickable(false);
        // Recorded on the host before the match coroutine is launched.
        this.host.setEventScene(EventScene.RandomMatch);
        // Start the random match in the host's lifecycle scope.
        BuildersKt.launch(LifecycleKt.getCoroutineScope(this.host.getLifecycle()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RandomMatchCoroutine(true, this.host, null));
        // Enable button view.
        this.button.postDelayed(new RandomMatchEnableRunnable(this.button), 600L);
    }

    /** Clickable button view. */
    public static final class RandomMatchEnableRunnable implements Runnable
    {
        /** Clickable button view. */
        public final View button;

        public RandomMatchEnableRunnable(View button)
        {
            this.button = button;
        }

        @Override
        public final void run()
        {
            // Runs from postDelayed, so clicks return 600 ms after the tap whatever the match
            // outcome.
            this.button.setClickable(true);
        }
    }
}
