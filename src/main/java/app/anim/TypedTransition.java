/*
 * Narrows BaseTransition to a holder type T: createHolder and animate are final and hand straight
 * off to onCreateHolder and onAnimate, which subclasses supply.
 */
package app.anim;

import android.content.Context;

public abstract class TypedTransition<T extends ViewHolder> extends BaseTransition {
    @Override
    public final T createHolder(Context context) {
        return onCreateHolder(context);
    }

    @Override
    public final void animate(ViewHolder viewHolder, ResumeCallback resumeCallback) {
        // The holder arrives as the base ViewHolder type, not T, so onAnimate must cast it itself.
        onAnimate(viewHolder, resumeCallback);
    }

    public abstract void onAnimate(ViewHolder viewHolder, ResumeCallback resumeCallback);

    public abstract T onCreateHolder(Context context);
}
