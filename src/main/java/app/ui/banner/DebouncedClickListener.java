/*
 * Debounces clicks on a view: it disables the view, runs the stored action, then re-enables the
 * view 600 ms later through ClickReenableTask.
 */
package app.ui.banner;

import app.anim.ResumeCallback;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class DebouncedClickListener implements View.OnClickListener {
    public final Function0 $action;
    public final View $this_setDebouncedClickListener;

    public DebouncedClickListener(View view, ResumeCallback resumeCallback) {
        this.$this_setDebouncedClickListener = view;
        this.$action = resumeCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        // Disabling comes first, so further taps are not delivered until the re-enable runs. If
        // the action throws, the re-enable is never posted and the view stays unclickable.
        this.$this_setDebouncedClickListener.setClickable(false);
        this.$action.invoke();
        this.$this_setDebouncedClickListener.postDelayed(new ClickReenableTask(this.$this_setDebouncedClickListener), 600L);
    }
}
