package app.download;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.LocalServer;
import start.LocalBackend;

import static app.download.DownloadJobTest.download;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules DownloadManager2.downloadUrl rests on: no URL fails with -1; a refused fetch reports
 * the HTTP code and leaves the key not downloaded, so a later call fetches again; a stored key whose
 * file is gone is fetched again rather than reported as cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class DownloadManager2Test {

    @Before
    public void startServer() throws Exception {
        LocalBackend.start();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void noUrlFailsWithMinusOne() throws Exception {
        DownloadResult result = download(null);
        assertFalse(result.getSuccess());
        assertEquals(-1, result.getErrorCode());
    }

    @Test
    public void aRefusedFetchReportsItsCodeAndIsTriedAgainLater() throws Exception {
        String url = LocalServer.baseUrl() + "/files/late.png";
        DownloadResult refused = download(url);
        assertFalse(refused.getSuccess());
        assertEquals(404, refused.getErrorCode());
        assertEquals(DownloadStateStore.STATE_NONE, DownloadStateStore.getState(DownloadKeysKt.downloadKey(url)));

        byte[] png = "png-bytes".getBytes(StandardCharsets.UTF_8);
        LocalServer.putFile("late.png", png);
        DownloadResult later = download(url);
        assertTrue(later.getSuccess());
        assertArrayEquals(png, Files.readAllBytes(later.getFile().toPath()));
    }

    @Test
    public void aStoredFileThatIsGoneIsFetchedAgain() throws Exception {
        byte[] v1 = "one".getBytes(StandardCharsets.UTF_8);
        LocalServer.putFile("clip.mp4", v1);
        String url = LocalServer.baseUrl() + "/files/clip.mp4";
        DownloadResult first = download(url);
        assertTrue(first.getFile().delete());

        byte[] v2 = "two".getBytes(StandardCharsets.UTF_8);
        LocalServer.putFile("clip.mp4", v2);
        DownloadResult again = download(url);
        assertTrue(again.getSuccess());
        assertArrayEquals(v2, Files.readAllBytes(again.getFile().toPath()));
    }
}
