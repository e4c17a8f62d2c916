/*
 * Wraps a RoundCornerProgressBar with a percentage label that follows the end of the filled part.
 * The constructor inflates the layout into this view and registers a progress listener. On each
 * change the listener moves the label's left margin so the label is centred on the fill's end, and
 * sets its text. setProgress just forwards to the bar.
 */
package com.alnera.video.vibe.lib_commons.widget;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.EW;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.log.LogFormatter;
import app.text.AppHelper;

public final class SuperWinProgressBar extends FrameLayoutWrapper {
    public static final int defaultLeftMargin;
    public final View root;
    public final RoundCornerProgressBar progressBar;
    public final TextView progressText;
    public final TextView labelView;

    public SuperWinProgressBar(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        View rootView = LayoutInflaterHolder.from(context).inflate(R.layout.sl4, this, true);
        this.root = rootView;
        this.progressBar = rootView.findViewById(R.id.nnp);
        this.progressText = rootView.findViewById(R.id.osa);
        this.labelView = rootView.findViewById(R.id.os7);
        this.progressBar.setOnProgressChangeListener(new RoundCornerProgressBar.ProgressChangeListener() {
            @Override
            public final void onProgressChanged(int progress, int max) {
                Logger logger = Logger.INSTANCE;
                String TAG = AppHelper.decode("Sup(erW)inP*rog+res,sBa-r");

                logger.debug(TAG, LogFormatter.build("onP(rog)res*sCh+ang,ed -pro.gre/ss=", new StringBuilder(), progress, ", m(ax=", max));
                int leftMargin;
                TextView textView;
                // A max of 0 skips the division, leaving the label's position and text unchanged.
                if (max == 0) {
                    leftMargin = SuperWinProgressBar.defaultLeftMargin;
                } else {
                    // Fill width in pixels; e.g. progress 50, max 100 and a 400 px bar give 200.
                    float progressWidth = (float) progress * SuperWinProgressBar.this.progressBar.getWidth() / max;
                    textView = SuperWinProgressBar.this.progressText;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                    // Bar left plus fill width minus half the label width; with left 20, fill 200
                    // and label width 60 the margin is 190. Integer halving drops odd pixels.
                    leftMargin = layoutParams.leftMargin = (int) ((float) SuperWinProgressBar.this.progressBar.getLeft() + progressWidth - (float) (textView.getWidth() / 2));
                    textView.setLayoutParams(layoutParams);
                    textView.setText(progress + "%");
                    StringBuilder builder = new StringBuilder();
                    EW.up("onP(rog)res*sCh+ang,ed -pro.gre/ss=", builder, progress, ", m(ax=", max);
                    logger.debug(TAG, builder.append(AppHelper.decode(" pr(ogr)ess*Wid+th=")).append(progressWidth).append(AppHelper.decode(" le(ftM)arg*in=")).append(leftMargin).toString());
                }

            }
        });
    }

    public SuperWinProgressBar(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    static {
        defaultLeftMargin = 0;
    }
}
