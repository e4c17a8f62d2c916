package com.alnera.video.vibe.internal.widget.swipecard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alnera.video.vibe.R;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The swipe deck paints the strips of the card below when its cards come from the written card layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeCardLayoutTest {

    @Test
    public void theBottomStripsAreDrawnForCardsOfLayoutS91() {
        Application context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        SwipeCardLayout deck = new SwipeCardLayout(context, null);
        LinkedList<Object> items = new LinkedList<>();
        items.add("first");
        items.add("second");
        deck.setAdapter(new SwipeCardLayout.CardAdapter<Object>(items) {
            @Override
            public View createView() {
                return LayoutInflater.from(context).inflate(R.layout.s91, null);
            }

            @Override
            public void bindView(View adapterView, int position, Object data) {
            }
        });
        deck.setDrawBottom(true);
        int[] strips = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                strips[0]++;
            }
        };

        deck.onDraw(canvas);

        assertEquals(2, strips[0]);
    }
}
