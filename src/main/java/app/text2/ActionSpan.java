/*
 * Makes a stretch of text clickable and forwards each click to its ActionTarget, ignoring the view
 * that was clicked.
 */
package app.text2;

import android.text.style.ClickableSpan;
import android.view.View;

import app.richtext.ActionTarget;

/**
 * A clickable span that calls [ActionTarget.onActivate] when clicked.
 */
public final class ActionSpan extends ClickableSpan {
    public final ActionTarget target;

    @Override
    public final void onClick(View widget) {
        this.target.onActivate();
    }

    public ActionSpan(ActionTarget target) {
        this.target = target;
    }
}
