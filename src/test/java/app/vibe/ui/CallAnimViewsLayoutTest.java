package app.vibe.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The header views that LiveWallFullActivity (layout d23, header R.id.ouz), ProfileInfoFragment
 * (d2x, R.id.ouk), AboutFragment (gub, R.id.ouz) and ListPageFragment (guf, R.id.ouz) hand to
 * CallAnimViews hold its icon, title and second text (d24's header is not tested here: its
 * AutoWrapTabView is not in the build yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallAnimViewsLayoutTest {

    private static CallAnimViews header(int layout, int headerId) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(layout, null);
        return new CallAnimViews(root.findViewById(headerId));
    }

    private static void assertComplete(CallAnimViews views) {
        assertNotNull(views.iconView);
        assertNotNull(views.primaryText);
        assertNotNull(views.secondaryText);
    }

    @Test
    public void headersHoldTheirViews() {
        assertComplete(header(R.layout.d23, R.id.ouz));
        assertComplete(header(R.layout.d2x, R.id.ouk));
        assertComplete(header(R.layout.gub, R.id.ouz));
        assertComplete(header(R.layout.guf, R.id.ouz));
    }
}
