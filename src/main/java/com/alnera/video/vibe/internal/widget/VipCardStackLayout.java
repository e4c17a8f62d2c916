/*
 * Lays out four card containers taken from its inflated children: left, center, right and bottom.
 * After inflation it gives them descending elevations so they stack in that order. Whenever its
 * size changes, it shifts the left and right cards outward by a fraction of the width. The card
 * fields are set only in onFinishInflate, so updateCardTranslations relies on that having run
 * first.
 */
package com.alnera.video.vibe.internal.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class VipCardStackLayout extends ConstraintLayoutWrapper {
    protected VipCardStackLayout() {
        super(null);
    }

    public ConstraintLayout rightCard;
    public ConstraintLayout centerCard;
    public ConstraintLayout leftCard;
    public ConstraintLayout bottomCard;

    /**
     * Stored with a wildcard input type so a listener accepting any supertype of Integer can be
     * set; the getter narrows it back with an unchecked cast.
     */
    public Function1<? super Integer, Unit> onIndexChangeListener;
    /**
     * Horizontal shift in pixels for the side cards, recomputed in onSizeChanged as 5% of the
     * width.
     */
    public float cardOffset;

    public final int getCurrentIndex() {
        return 0;
    }

    public final Function1<Integer, Unit> getOnIndexChangeListener() {
        return (Function1<Integer, Unit>) onIndexChangeListener;
    }

    public final void setOnIndexChangeListener(Function1<? super Integer, Unit> listener) {
        onIndexChangeListener = listener;
    }

    /**
     * Moves the left card left and the right card right by cardOffset and keeps the center at
     * zero. Every vertical translation is reset to zero. With cardOffset 54 px, left sits at -54
     * and right at +54. The bottom card is not moved here.
     */
    public final void updateCardTranslations() {
        // Left card translation
        View left = leftCard;
        left.setTranslationX(-cardOffset);
        View leftBase = leftCard;
        leftBase.setTranslationY(0.0f);

        // Center card translation
        View center = centerCard;
        center.setTranslationX(0.0f);
        View centerBase = centerCard;
        centerBase.setTranslationY(0.0f);

        // Right card translation
        View right = rightCard;
        right.setTranslationX(cardOffset);
        View rightBase = rightCard;
        rightBase.setTranslationY(0.0f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        throw null;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Looks up each card's root and its inner views by id. Only the four roots are kept in
        // fields; the other views stay local to this method.
        rightCard = (ConstraintLayout) this.findViewById(R.id.n6e);
        ConstraintLayout rightCardContainer = (ConstraintLayout) this.findViewById(R.id.n6j);
        ImageView rightCardIconView = (ImageView) this.findViewById(R.id.nmy);
        TextView rightTitleTextView = (TextView) this.findViewById(R.id.g9a);
        TextView rightSubTitleTextView = (TextView) this.findViewById(R.id.g9s);
        TextView rightOriginPriceTextView = (TextView) this.findViewById(R.id.g9f);
        TextView rightDiscountTextView = (TextView) this.findViewById(R.id.g9t);
        VipCardCountDownView rightCountdownView = (VipCardCountDownView) this.findViewById(R.id.n_z);
        TextView rightChargeButton = (TextView) this.findViewById(R.id.g9p);
        centerCard = (ConstraintLayout) this.findViewById(R.id.n3z);
        ConstraintLayout centerCardContainer = (ConstraintLayout) this.findViewById(R.id.n3y);
        ImageView centerCardIconView = (ImageView) this.findViewById(R.id.nzd);
        TextView centerTitleTextView = (TextView) this.findViewById(R.id.gh6);
        TextView centerSubTitleTextView = (TextView) this.findViewById(R.id.gh3);
        TextView centerOriginPriceTextView = (TextView) this.findViewById(R.id.ghd);
        TextView centerDiscountTextView = (TextView) this.findViewById(R.id.ghg);
        VipCardCountDownView centerCountdownView = (VipCardCountDownView) this.findViewById(R.id.okg);
        TextView centerChargeButton = (TextView) this.findViewById(R.id.ghc);
        leftCard = (ConstraintLayout) this.findViewById(R.id.ngw);
        ConstraintLayout leftCardContainer = (ConstraintLayout) this.findViewById(R.id.nge);
        ImageView leftCardIconView = (ImageView) this.findViewById(R.id.o0z);
        TextView leftTitleTextView = (TextView) this.findViewById(R.id.gof);
        TextView leftSubTitleTextView = (TextView) this.findViewById(R.id.goa);
        TextView leftOriginPriceTextView = (TextView) this.findViewById(R.id.gop);
        TextView leftDiscountTextView = (TextView) this.findViewById(R.id.goj);
        VipCardCountDownView leftCountdownView = (VipCardCountDownView) this.findViewById(R.id.g2_);
        TextView leftChargeButton = (TextView) this.findViewById(R.id.goo);
        bottomCard = (ConstraintLayout) this.findViewById(R.id.n3p);
        ConstraintLayout bottomCardContainer = (ConstraintLayout) this.findViewById(R.id.n3o);
        ImageView bottomCardIconView = (ImageView) this.findViewById(R.id.nq0);
        TextView bottomTitleTextView = (TextView) this.findViewById(R.id.gd6);
        TextView bottomSubTitleTextView = (TextView) this.findViewById(R.id.gd3);
        TextView bottomOriginPriceTextView = (TextView) this.findViewById(R.id.gdd);
        TextView bottomDiscountTextView = (TextView) this.findViewById(R.id.gdg);
        VipCardCountDownView bottomCountdownView = (VipCardCountDownView) this.findViewById(R.id.nt9);
        TextView bottomChargeButton = (TextView) this.findViewById(R.id.gdc);
        // Apply initial visual settings
        View left = leftCard;
        // A higher elevation draws on top, so 4, 3, 2, 1 stacks left over center over right over
        // bottom.
        left.setElevation(4.0f);
        View center = centerCard;
        center.setElevation(3.0f);
        View right = rightCard;
        right.setElevation(2.0f);
        View bottom = bottomCard;
        bottom.setElevation(1.0f);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A width of 1080 px gives 0.05 × 1080 = 54 px, which updateCardTranslations applies to
        // the side cards.
        cardOffset = 0.05f * ((float) w);
        // For a view inflated from XML, onFinishInflate has already set the card fields this call
        // reads, because size changes come during layout.
        updateCardTranslations();
    }
}
