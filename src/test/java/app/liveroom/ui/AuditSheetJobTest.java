package app.liveroom.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import app.audit.dialog.ComposeDialogFragment;
import app.eventbus.EventBus;
import app.live.model.WrappedEvent;
import app.text.AppHelper;
import com.alnera.video.vibe.R;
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
 * audit sheet (ComposeDialogFragment, its media picker bound in modules.AppModules) and the sheet
 * draws HistoryContent, the reason groups included (the reasons themselves come by RPC,
 * DataRpcApi.fetchConfig, which no server answers here). The room's view model reads the cloud
 * config, which initComponents would start (SkippedStartup).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class AuditSheetJobTest {

    private static List<String> texts(SemanticsNode node, List<String> into) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                into.add(s.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            texts(child, into);
        }
        return into;
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theToolboxEventOpensTheAuditSheetAndDrawsIt() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(room);
        room.setContentView(root);
        new OpenAlbumAction(root, room);
        shadowOf(Looper.getMainLooper()).idle();

        EventBus.post(new WrappedEvent(81941, null));
        shadowOf(Looper.getMainLooper()).idle();

        ComposeDialogFragment sheet = (ComposeDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Dia-log"));
        ViewRootForTest composed = (ViewRootForTest) ((ViewGroup) sheet.requireView()).getChildAt(0);
        List<String> shown = texts(composed.getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(room.getString(R.string.v6h)));
    }
}
