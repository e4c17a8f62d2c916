/*
 * Relative layout that stacks two SwipeLayout cards fed from a CardAdapter's queue and can draw
 * two rounded strips near the first child to suggest a card beneath. setAdapter adds two
 * horizontally centered SwipeLayout children, each wrapping a view from createView. It binds the
 * first two queued items to them and stores those items as currentItem and nextItem. onDraw paints
 * the strips only when drawBottom is set and the adapter has a nextItem, placing them from the
 * margins and width of a ConstraintLayout nested in the first child.
 */
package com.alnera.video.vibe.internal.widget.swipecard;

import app.audio2.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import java.util.LinkedList;
import java.util.Queue;

public class SwipeCardLayout extends RelativeLayoutWrapper {

    public final float cornerRadius;
    public SwipeCardLayout.CardAdapter adapter;
    public final RectF cardRect;
    public final Paint shadowPaint;
    public final Paint borderPaint;
    public final float density;
    public boolean drawBottom = false;
    public SwipeCardLayout.CardSwipeListener swipeListener;

    public SwipeCardLayout(Context context, AttributeSet attr) {
        super(context, attr);

        // ViewGroups skip onDraw by default; clearing this flag lets the strips be drawn.
        setWillNotDraw(false);
        setClipToPadding(false);

        density = getResources().getDisplayMetrics().density;

        shadowPaint = new Paint();
        shadowPaint.setColor(ContextCompat.getColor(getContext(), R.color.cy9));
        shadowPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.cy0));
        borderPaint.setAntiAlias(true);

        cardRect = new RectF();
        // 24 dp in pixels, for example 72 px at density 3.
        cornerRadius = 24 * density;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View topSwipeLayout = getChildAt(0);
        try {
            if (topSwipeLayout != null && drawBottom) {
                FrameLayout.LayoutParams params;
                // Requires child 0 to be a SwipeLayout whose first child is a FrameLayout holding
                // a ConstraintLayout with FrameLayout params; any other shape throws, and the
                // catch below prints the error and skips the strips.
                ConstraintLayout constraintLayout = (ConstraintLayout) ((FrameLayout) ((SwipeLayout) topSwipeLayout).getChildAt(0)).getChildAt(0);
                params = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
                if (adapter != null && adapter.nextItem != null) {
                    // Example at density 3 (padding 18 px), leftMargin 30, topMargin 60, width
                    // 900: the first strip spans left 48, top 24, right 912, bottom 264.
                    int padding = DensityUtils.dpToPx(getContext(), 6);
                    cardRect.left = padding + params.leftMargin;
                    cardRect.top = params.topMargin - (padding * 2);
                    cardRect.right = params.leftMargin + constraintLayout.getWidth() - padding;
                    cardRect.bottom = cardRect.top + DensityUtils.dpToPx(getContext(), 80);
                    canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, shadowPaint);

                    // The second strip moves down one padding and widens by half a padding on each
                    // side: top 42, bottom 282, left 39, right 921. It is painted over the first,
                    // so the first shows only along its top band.
                    cardRect.top = cardRect.top + padding;
                    cardRect.bottom = cardRect.bottom + padding;
                    cardRect.left = cardRect.left - padding / 2F;
                    cardRect.right = cardRect.right + padding / 2F;
                    canvas.drawRoundRect(cardRect, cornerRadius, cornerRadius, borderPaint);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 设置卡片视图适配器
     *
     * @param adapter 必须继承CardAdapter
     * @param <T>     卡片数据类型, 根据实际情况自定义
     */
    public <T> void setAdapter(CardAdapter<T> adapter) {
        // Stored first because onDraw reads adapter.nextItem to decide whether to draw.
        this.adapter = adapter;

        // 上层即将展示的卡片
        SwipeLayout topCard = new SwipeLayout(getContext());
        topCard.setCardParent(this);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        topCard.setLayoutParams(layoutParams);
        // createView is called twice and must return a new view each time, since a view can have
        // only one parent.
        View topContent = adapter.createView();
        topCard.addView(topContent);
        // Added first, so this card is child 0, the one onDraw inspects.
        addView(topCard);

        // 底层衬底的卡片
        SwipeLayout bottomCard = new SwipeLayout(getContext());
        bottomCard.setCardParent(this);
        RelativeLayout.LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bottomCard.setLayoutParams(layoutParams1);
        View bottomContent = adapter.createView();
        bottomCard.addView(bottomContent);
        addView(bottomCard);

        // Polling removes items from the adapter's queue, which is the list given to its
        // constructor.
        Queue<T> dataQueue = adapter.dataQueue;
        T topItem = dataQueue.poll();
        if (topItem != null) {
            // 取出第二个数据(如果有的话)，第一个数据绑定到底部卡片
            T tempItem = dataQueue.poll();
            // The first item is bound to the second card's view with position 0, and the second
            // item to the first card's view with position 1. With one item, the first card stays
            // unbound and nextItem stays null, so no strips are drawn. With an empty queue,
            // nothing is bound.
            adapter.bindView(bottomContent, 0, topItem);
            adapter.currentItem = topItem;
            // 如果存在第二组元素, 则绑定顶部卡片
            if (tempItem != null) {
                adapter.bindView(topContent, 1, tempItem);
                adapter.nextItem = tempItem;
            }
        }
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    public CardSwipeListener getOnSwipeListener() {
        return swipeListener;
    }

    /**
     * 绘制底层卡片的阴影边线
     *
     * @param drawBottom true 绘制
     */
    public void setDrawBottom(boolean drawBottom) {
        // Does not invalidate the view; the change shows on the next redraw.
        this.drawBottom = drawBottom;
    }

    public void setOnSwipeListener(CardSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public abstract static class CardAdapter<T> {

        public final Queue<T> dataQueue;
        public T currentItem;
        public T nextItem;

        /**
         * The list is kept as the queue itself, so setAdapter's polls change the caller's list.
         */
        public CardAdapter(LinkedList data) {
            dataQueue = data;
        }

        /**
         * 生成卡片视图
         *
         * @return View
         */
        public abstract View createView();

        /**
         * 为卡片视图绑定数据
         *
         * @param adapterView 数据容器
         * @param position    当前位置
         * @param data        元素数据
         */
        public abstract void bindView(View adapterView, int position, Object data);

    }

    public interface CardSwipeListener<T> {

        void onCardAttached(int position, View content);

        void onBindCard(int position, T content);
    }

}
