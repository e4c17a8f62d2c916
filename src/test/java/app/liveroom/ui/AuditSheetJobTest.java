package app.liveroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.audit.dialog.ComposeDialogFragment;
import app.eventbus.EventBus;
import app.live.model.WrappedEvent;
import app.text.AppHelper;
import java.util.ArrayList;
import java.util.List;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The room toolbox's audit entry posts event 81941; the room's OpenAlbumAction opens the super-admin
 * audit sheet (ComposeDialogFragment, its media picker bound in modules.AppModules). The sheet's
 * reason groups come by RPC (DataRpcApi.fetchConfig), and the RPC client is not initialised here
 * (cyvaren.impl.NetManager), so the view model's failure rule closes the sheet again. The room's view
 * model reads the cloud config, which initComponents would start (SkippedStartup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class AuditSheetJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theToolboxEventOpensTheAuditSheetWhichClosesWithoutItsReasons() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(room);
        room.setContentView(root);
        List<String> opened = new ArrayList<>();
        room.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                        if (f instanceof ComposeDialogFragment) {
                            opened.add(f.getTag());
                        }
                    }
                }, false);
        new OpenAlbumAction(root, room);
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.post(new WrappedEvent(81941, null));
        shadowOf(Looper.getMainLooper()).idle();

        String tag = AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Dia-log");
        assertEquals(List.of(tag), opened);
        assertNull(room.getSupportFragmentManager().findFragmentByTag(tag));
    }
}
