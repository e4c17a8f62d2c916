/*
 * Shows avatars of the top three ranked entries in three fixed image slots inflated from a layout.
 * The constructor finds the slots and stores them in iconViews in rank order, so a list position
 * matches a rank position. setData takes the first three entries and pairs each with its position.
 * It then drops null entries and loads each remaining avatar URL into the slot at that entry's
 * position.
 */
package com.alnera.video.vibe.internal.widget;

import game.lobby.GameRankData;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.collections.CollectionsKt;
import app.collections.ListJoiner;

import kotlin.Lazy;
import kotlin.Pair;

import app.text.AppHelper;

import app.image.target.ImageLoader;

import com.google.android.material.imageview.ShapeableImageView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper;
import com.alnera.video.vibe.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 游戏排行榜入口
 */
public final class GameRankEntranceView extends ConstraintLayoutWrapper {

    public final ShapeableImageView firstIcon;

    public final ShapeableImageView secondIcon;

    /**
     * Holds the first, second and third slot in that order. setData indexes it by list position,
     * and take(data, 3) keeps that position within 0 to 2.
     */
    public final List<? extends ShapeableImageView> iconViews;

    public GameRankEntranceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflaterHolder.from(context).inflate(R.layout.s5u,  this, true);

        // firstIcon 第一名，secondIcon 第二名，thirdIcon 第三名
        this.firstIcon = (ShapeableImageView) findViewById(R.id.nir);
        this.secondIcon = (ShapeableImageView) findViewById(R.id.niv);
        ShapeableImageView thirdIcon = (ShapeableImageView) findViewById(R.id.niq);
        this.iconViews = AppHelper.asListOrEmpty(new ShapeableImageView[]{this.firstIcon, this.secondIcon, thirdIcon});
    }

    public final void setData(List<GameRankData> data) {

        // A null list leaves every slot with whatever it showed before. A list shorter than three
        // does the same for the slots it doesn't reach.
        if (data != null) {

            // 展示前三名
            Iterable l = (Iterable) CollectionsKt.take(data, 3);
            int counter = 0;
            List<Pair> indexedData = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(l, 10));
            for (Object item : l) {
                int nextCounter = counter + 1;
                // Guards against the counter wrapping past Integer.MAX_VALUE. With at most three
                // items it is never reached.
                if (counter < 0) {
                    AppHelper.throwIndexOverflow();
                }
                Pair p = new Pair(counter, (GameRankData) item);
                indexedData.add(p);
                counter = nextCounter;
            }

            // Null entries are dropped here but keep their positions. So [A, null, C] loads A into
            // the first slot, leaves the second unchanged and loads C into the third.
            Collection<Pair> withData = new ArrayList<>();
            for (Pair element : indexedData) {
                if (element.getSecond() != null) {
                    withData.add(element);
                }
            }
            for (Pair localPair : withData) {
                int index = ((Number) localPair.getFirst()).intValue();
                GameRankData rankData = (GameRankData) localPair.getSecond();
                Context context = getContext();
                ShapeableImageView imgView = iconViews.get(index);
                ImageLoader.loadWithCallback(context, imgView, rankData.getAvatar_url(), R.mipmap.sl7);
            }
        }
    }

}
