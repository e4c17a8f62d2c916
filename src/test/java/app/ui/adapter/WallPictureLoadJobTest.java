package app.ui.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.load.LoadStatus;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photowall.LayoutIdProvider;
import start.HiddenNameContext;
import start.LocalBackend;

/**
 * The photo wall's picture load: a row that LiveWallAdapter2 binds (built as PhotoWallFragment
 * builds it) opens a timing entry in LiveWallAdapter2.cache and loads the user's wall picture, and
 * the load's listener (the first commit's GemInfo) closes that entry as loaded, which
 * PhotoWallFragment reads to report the picture as viewed. The picture is served by the local
 * server; the wall's list request stops at its form-POST API, so the row's user is given here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class WallPictureLoadJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void loadedWallPictureClosesItsTimingEntry() throws Exception {
        LocalBackend.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalServer.putFile("wall/u7.png", png.toByteArray());
        UserInfo user = new UserInfo();
        user.setUid("u7");
        user.setAvatarUrl(LocalServer.baseUrl() + "/files/wall/u7.png");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        LiveWallAdapter2 adapter = new LiveWallAdapter2(LayoutIdProvider.INSTANCE.invoke(), () -> list);
        list.setAdapter(adapter);
        adapter.addAll(Collections.singletonList(user));

        boolean loaded = false;
        for (int i = 0; i < 500 && !loaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (LoadStatus status : LiveWallAdapter2.cache.values()) loaded |= status.loaded;
            if (!loaded) Thread.sleep(10);
        }
        assertTrue("the wall picture's load is marked loaded in the wall's cache", loaded);
    }
}
