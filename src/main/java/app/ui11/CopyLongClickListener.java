/*
 * A long press copies the host view model's current LiveData string to the clipboard, shows a
 * short toast from a string resource, and reports the event as consumed.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;

import android.view.View;

import com.alnera.video.vibe.R;

import app.ui6.MainThreadViewModel;
import app.audio2.SystemUtils;
import app.audio2.ToastUtils;
import kotlin.Lazy;

public final class CopyLongClickListener implements View.OnLongClickListener {
    public final AboutFragment host;

    public CopyLongClickListener(AboutFragment host) {
        this.host = host;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AboutFragment aboutFragment = this.host;
        MainThreadViewModel mainThreadViewModel = aboutFragment.viewModel;
        if (mainThreadViewModel == null) {
            mainThreadViewModel = null;
        }
        // Copies whatever value the LiveData holds at this moment, cast to String; the observer in
        // TextVisibilityObserver shows the same kind of value.
        SystemUtils.copyToClipboard(aboutFragment, (String) mainThreadViewModel.liveData.getValue());
        Lazy lazyValue = ToastUtils.toastLazy;
        ToastUtils.showShortToast(aboutFragment.getString(R.string.vlt));
        // True consumes the long press, so no ordinary click follows it.
        return true;
    }
}
