/*
 * Fills in and shows the second title text of a CallPayFragment when the countdown animator ends.
 * The text comes from the fragment's activity resources and stays null when there is no activity
 * or no resources. The view is made visible either way, as long as titleText2 exists. Only
 * onAnimationEnd acts; the other three callbacks are empty.
 */
package app.relation.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;

/**
 * Sets and shows the tip text when the animation ends.
 */
public final class TipTextAnimationListener implements Animator.AnimatorListener {

    public final CallPayFragment holder;

    public TipTextAnimationListener(CallPayFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TextView textView = holder.titleText2;
        if (textView != null) {
            Context context = holder.getActivity();
            String str = null;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    str = resources.getString(R.string.v8w);
                }
            }
            textView.setText(str);
        }
        View view = holder.titleText2;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
