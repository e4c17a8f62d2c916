package com.alnera.video.vibe.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The group lays its children out in two rows of equal cells (the first row takes the odd one),
 * 2px apart at mdpi, and rounds only the outer corners of each row's first and last child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicLayoutViewGroupTest {

    private static DynamicLayoutViewGroup group(int children) {
        DynamicLayoutViewGroup group = new DynamicLayoutViewGroup(RuntimeEnvironment.getApplication(), null, 0);
        group.setChildViewMaxRatio(1f);
        for (int i = 0; i < children; i++) {
            group.addView(new View(RuntimeEnvironment.getApplication()));
        }
        return group;
    }

    private static void measureAndLayout(DynamicLayoutViewGroup group) {
        group.measure(View.MeasureSpec.makeMeasureSpec(604, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        group.layout(0, 0, group.getMeasuredWidth(), group.getMeasuredHeight());
    }

    private static void assertCell(View child, int left, int top) {
        assertEquals(left, child.getLeft());
        assertEquals(top, child.getTop());
        assertEquals(200, child.getWidth());
        assertEquals(200, child.getHeight());
    }

    @Test
    public void fiveChildrenFillThreeColumnsInTwoRowsWithCornersOnTheEnds() {
        DynamicLayoutViewGroup group = group(4);
        measureAndLayout(group);
        // With four children the second one ends the first row and is clipped.
        assertTrue(group.getChildAt(1).getClipToOutline());

        group.addView(new View(RuntimeEnvironment.getApplication()));
        measureAndLayout(group);
        // 3 columns of 200 plus 2 gaps; the height is capped by the 1:1 ratio below 499.
        assertEquals(604, group.getMeasuredWidth());
        assertEquals(402, group.getMeasuredHeight());
        assertCell(group.getChildAt(0), 0, 0);
        assertCell(group.getChildAt(1), 202, 0);
        assertCell(group.getChildAt(2), 404, 0);
        assertCell(group.getChildAt(3), 0, 202);
        assertCell(group.getChildAt(4), 202, 202);

        assertSame(group.firstRowStartOutline, group.getChildAt(0).getOutlineProvider());
        assertSame(group.firstRowEndOutline, group.getChildAt(2).getOutlineProvider());
        assertSame(group.secondRowStartOutline, group.getChildAt(3).getOutlineProvider());
        assertSame(group.secondRowEndOutline, group.getChildAt(4).getOutlineProvider());
        // Now in the middle, the second child loses the clipping an earlier layout gave it.
        assertNull(group.getChildAt(1).getOutlineProvider());
        assertFalse(group.getChildAt(1).getClipToOutline());
    }

    @Test
    public void singleChildTakesTheWholeWidthWithoutGaps() {
        DynamicLayoutViewGroup group = group(1);
        group.setChildViewMaxRatio(3f);
        measureAndLayout(group);
        View only = group.getChildAt(0);
        assertEquals(604, only.getWidth());
        assertEquals(201, only.getHeight());
        assertEquals(201, group.getMeasuredHeight());
        assertSame(group.firstRowStartOutline, only.getOutlineProvider());
    }
}
