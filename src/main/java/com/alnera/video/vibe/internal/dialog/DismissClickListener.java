/*
 * Dismiss handler with two modes chosen by the constructor. Given a view, it wraps the dismiss in
 * the 600 ms unclickable guard. Given only a dialog, it dismisses and then runs onDismissed if one
 * was supplied. Implementing Function1 lets Kotlin code pass it where a view lambda is expected,
 * and invoke only forwards to onClick.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

import app.ui6.LtrDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissClickListener implements View.OnClickListener, Function1<View, Unit> {
    public final LtrDialog $dialog;
    public final View $this_apply;
    /** Runs after the dismiss; null when the caller gave none. */
    public final Function0<?> onDismissed;

    public DismissClickListener(ImageView $this_apply, LtrDialog $dialog) {
        this.$this_apply = $this_apply;
        this.$dialog = $dialog;
        this.onDismissed = null;
    }

    public DismissClickListener(LtrDialog dialog) {
        this.$this_apply = null;
        this.$dialog = dialog;
        this.onDismissed = null;
    }

    /** Only dismisses; the int tells the callers' listener kinds apart and changes nothing. */
    public DismissClickListener(LtrDialog dialog, int kind) {
        this(dialog);
    }

    /** Dismisses, then runs onDismissed. */
    public DismissClickListener(LtrDialog dialog, Function0<?> onDismissed) {
        this.$this_apply = null;
        this.$dialog = dialog;
        this.onDismissed = onDismissed;
    }

    @Override
    public final void onClick(View it) {
        // A null view means a dialog-only constructor; the view mode has no onDismissed to run,
        // because its constructor always leaves it null.
        if (this.$this_apply == null) {
            this.$dialog.dismiss();
            if (this.onDismissed != null) {
                this.onDismissed.invoke();
            }
            return;
        }
        this.$this_apply.setClickable(false);
        this.$dialog.dismiss();
        this.$this_apply.postDelayed(new DismissReenableRunnable(this.$this_apply), 600);
    }

    @Override
    public final Unit invoke(View it) {
        onClick(it);
        return Unit.INSTANCE;
    }
}
