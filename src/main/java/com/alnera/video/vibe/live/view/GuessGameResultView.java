/*
 * A frame view for a guess game result that inflates its own layout and carries the
 * RoomMessageItem and position it was given. The setters only store values. onDetachedFromWindow
 * logs both after the base detach has run, which shows what a detached view last held.
 */
package com.alnera.video.vibe.live.view;

import app.chat.item.RoomMessageItem;

import app.audio2.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.EW;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class GuessGameResultView extends FrameLayoutWrapper {
    public RoomMessageItem item;
    public int position;

    public GuessGameResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final RoomMessageItem getItem() {
        return this.item;
    }

    public final int getPosition() {
        return this.position;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Base class detach work runs first. The log only reads the fields, so item may be null if
        // setItem was never called, and StringBuilder then prints "null".
        super.onDetachedFromWindow();
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Gue(ssG)ame*Res+ult,Vie-w");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow .pos/iti0on="));
        EW.Fv(builder, this.position, ", i(tem)=");
        logger.d(tag, builder.append(this.item).toString());
    }

    public final void setItem(RoomMessageItem roomMessageItem) {
        this.item = roomMessageItem;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public GuessGameResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // View.inflate with this as root adds the layout as children, and the two lookups after it
        // keep their results only as locals.
        View.inflate(context, R.layout.skj, this);
        ImageView ivLeft = findViewById(R.id.nj0);
        LottieAnimationView lottieAnimationView = findViewById(R.id.ogm);
    }
}
