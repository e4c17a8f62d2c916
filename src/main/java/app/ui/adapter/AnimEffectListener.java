/*
 * Toggles a progress bar and an image view on the main thread as an animated effect view reports
 * its download starting and finishing. Each callback creates a new main-thread coroutine scope. It
 * then launches a one-shot coroutine that shows both views on start and hides both on finish.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;

public final class AnimEffectListener
implements AnimEffectView.DownloadListener {
    public final ProgressBar progressBar;
    public final ImageView imageView;

    public AnimEffectListener(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public final void onFinished(boolean b) {
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        ImageView imageView = this.imageView;
        ProgressBar progressBar = this.progressBar;
        // The boolean argument is not read, so a finished download hides both views whatever value
        // it carries.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HideViewsCoroutine(progressBar, imageView, null));
    }

    @Override
    public final void onStart() {
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        ImageView imageView = this.imageView;
        ProgressBar progressBar = this.progressBar;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowViewsCoroutine(progressBar, imageView, null));
    }
}
