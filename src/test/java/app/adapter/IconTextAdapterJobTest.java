package app.adapter;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.live.model.EmojiInfo;
import kotlin.Unit;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared list adapters behave as their callers rely on: IconTextAdapter in a grid, fed
 * the way RoomTabsPanel feeds it (ListDiffCallback from the adapter's current data to the new
 * list, dispatched to the adapter, then setNewData). Its rows show the emojis' names, a tap hands
 * the tapped emoji to itemAction, and a changed name reaches its row on the next update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class IconTextAdapterJobTest {

    private static void update(IconTextAdapter adapter, RecyclerView list, List<EmojiInfo> items) {
        DiffUtil.calculateDiff(new ListDiffCallback(adapter.getData(), items)).dispatchUpdatesTo(adapter);
        adapter.setNewData(items);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nameAt(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.gpo)).getText().toString();
    }

    @Test
    public void rowsShowTheEmojisAndATapHandsOnTheTappedOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        IconTextAdapter adapter = new IconTextAdapter();
        List<EmojiInfo> tapped = new ArrayList<>();
        adapter.setItemAction(emoji -> { tapped.add(emoji); return Unit.INSTANCE; });
        list.setAdapter(adapter);

        EmojiInfo wave = new EmojiInfo(1, "u1", "l1", "wave", "", "");
        EmojiInfo heart = new EmojiInfo(2, "u1", "l1", "heart", "", "");
        update(adapter, list, Arrays.asList(wave, heart));

        assertEquals(2, list.getChildCount());
        assertEquals("wave", nameAt(list, 0));
        assertEquals("heart", nameAt(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(heart), tapped);

        update(adapter, list, Arrays.asList(wave, new EmojiInfo(2, "u1", "l1", "big heart", "", "")));
        assertEquals(2, list.getChildCount());
        assertEquals("big heart", nameAt(list, 1));
    }
}
