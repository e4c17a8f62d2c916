package ui.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The leading item gets no offsets; the two-column grid after it splits the gap between columns and doubles the top of its first row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSpacingDecorationTest {

    private static Rect offsetsAt(final int position) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position;
            }
        };
        Rect rect = new Rect();
        new GridSpacingDecoration(10).getItemOffsets(rect, new View(context), parent, new RecyclerView.State());
        return rect;
    }

    @Test
    public void leadingItemHasNoOffsets() {
        assertEquals(new Rect(0, 0, 0, 0), offsetsAt(0));
    }

    @Test
    public void gridColumnsShareTheGapAndTheFirstRowGetsDoubleTop() {
        assertEquals(new Rect(0, 20, 5, 10), offsetsAt(1));
        assertEquals(new Rect(5, 20, 0, 10), offsetsAt(2));
        assertEquals(new Rect(0, 0, 5, 10), offsetsAt(3));
    }
}
