package app.gift2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.GiftCountGear;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.listadapter.BaseViewHolder;

/** The count row GiftCountAdapter marks as selected looks different from the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftCountAdapterStateTest {

    private static Drawable.ConstantState lookOf(GiftCountAdapter adapter) {
        Application app = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(app).inflate(R.layout.s08, new FrameLayout(app), false);
        BaseViewHolder holder = new BaseViewHolder(row);
        adapter.convert(holder, new GiftCountGear(5, 0));
        TextView count = row.findViewById(R.id.gs5);
        assertNotNull(count.getBackground());
        return count.getBackground().getCurrent().getConstantState();
    }

    @Test
    public void selectedCountHasAnotherBackgroundThanTheRest() {
        GiftCountAdapter adapter = new GiftCountAdapter(0);
        // A detached holder's adapter position is -1, so selectedIndex -1 selects it and 0 does not.
        adapter.selectedIndex = 0;
        Drawable.ConstantState plain = lookOf(adapter);
        adapter.selectedIndex = -1;
        Drawable.ConstantState chosen = lookOf(adapter);
        assertNotEquals(plain, chosen);
    }
}
