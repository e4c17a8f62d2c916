package photowall;

import android.view.View;

import androidx.lifecycle.LifecycleKt;

import com.alnera.video.vibe.internal.widget.RandomMatchView;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The photo wall's experience call entry: like RandomMatchClickListener, but the match overlay
 * opens for the experience call scene (MatchCallFragment then loads through its random match view
 * model). The button is disabled for 600 ms so a double tap starts one match.
 */
public final class ExperienceClickListener implements View.OnClickListener
{
    /** Clicked entry view. */
    public final View button;

    /** Host photo wall fragment. */
    public final PhotoWallFragment2 host;

    public ExperienceClickListener(RandomMatchView button, PhotoWallFragment2 host)
    {
        this.button = button;
        this.host = host;
    }

    @Override
    public final void onClick(View v)
    {
        this.button.setClickable(false);
        // Recorded on the host before the match coroutine is launched, which passes it to the
        // overlay.
        this.host.setEventScene(EventScene.ExperienceCall);
        BuildersKt.launch(LifecycleKt.getCoroutineScope(this.host.getLifecycle()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RandomMatchCoroutine(true, this.host, null));
        this.button.postDelayed(new RandomMatchClickListener.RandomMatchEnableRunnable(this.button), 600L);
    }
}
