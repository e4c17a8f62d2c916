package app.dialog5;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.audio2.DialogFactory;
import app.list.ListAdapter;
import app.ui6.LtrDialog;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;

/**
 * The education picker's wheel (OptionClickObserver kind 5) over the first commit's app.list.ListAdapter:
 * it counts the labels the adapter holds, and confirm hands back the label of the wheel's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class WheelPickerJobTest {

    @Test
    public void confirmHandsBackTheLabelOfTheWheelRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View view = activity.getLayoutInflater().inflate(R.layout.d1_, null);
        LtrDialog dialog = DialogFactory.createDialog(activity, view, false, 28);
        WheelView wheel = view.findViewById(R.id.gmd);
        ListAdapter<String> adapter = new ListAdapter<>();
        adapter.items = Arrays.asList("school", "college", "master");
        wheel.setCurrentItem(2);
        wheel.setAdapter(adapter);
        AtomicReference<String> picked = new AtomicReference<>();
        view.findViewById(R.id.n13).setOnClickListener(
                new WheelPickerConfirmListener(adapter.items, wheel, dialog, picked::set));
        dialog.show();

        view.findViewById(R.id.n13).performClick();

        assertEquals(3, wheel.getItemsCount());
        assertEquals("master", picked.get());
    }
}
