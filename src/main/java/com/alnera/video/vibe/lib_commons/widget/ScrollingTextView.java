/*
 * Cycles through a list of strings in a ViewFlipper, one centred single-line label per string,
 * using the in and out animations loaded in the constructor. setData replaces all labels and
 * restarts flipping, and every label gets the typeface loaded once from the app assets.
 */
package com.alnera.video.vibe.lib_commons.widget;

import app.util2.AppUtils;

import logging.Logger;
import app.audio2.ResourceUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.core2.AppContextHolder;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ScrollingTextView extends ViewFlipper {
    public final Typeface typeface;

    public final ArrayList items = new ArrayList();

    public ScrollingTextView(Context context, AttributeSet set) {
        super(context, set);
        Context appContext = AppContextHolder.context;
        AssetManager assetManager = appContext.getAssets();
        this.typeface = AppUtils.loadTypeface(assetManager, AppHelper.decode("fon(ts/)fon*t_n+orm,al.-ttf"));
        this.setInAnimation(AnimationUtils.loadAnimation(context,  R.anim.cv));
        this.setOutAnimation(AnimationUtils.loadAnimation(context,  R.anim.cq));

    }

    /**
     * Stops flipping and removes the old labels before adding new ones, so each call fully
     * replaces the previous set; an empty list leaves the flipper empty and stopped.
     */
    public final void setData(List<String> list) {
        Logger logger = Logger.INSTANCE;
        String TAG = AppHelper.decode("Scr(oll)ing*Tex+tVi,ew");

        logger.debug(TAG, AppHelper.decode("set(Dat)a ") + list.size());
        this.items.clear();
        this.stopFlipping();
        this.removeAllViews();
        // addAll copies the element references into items, so later changes to the caller's list
        // do not change the labels.
        this.items.addAll(list);
        if (!this.items.isEmpty()) {
            Iterator iterator = this.items.iterator();

            while (iterator.hasNext()) {
                String text = (String) iterator.next();
                Logger.INSTANCE.debug(TAG, AppHelper.decode("sta(rtS)cro*ll +tex,tLi-st ") + text);
                TextViewWrapper textView = new TextViewWrapper(this.getContext());
                textView.setTypeface(this.typeface);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 12 dp.
                textView.setTextSize(1, 12.0F);
                textView.setTextColor(ResourceUtils.getColor( R.color.atj));
                textView.setSingleLine(true);
                // 17 is Gravity.CENTER.
                textView.setGravity(17);
                textView.setText(text);
                this.addView(textView);
            }
            this.startFlipping();
        }
    }
}
