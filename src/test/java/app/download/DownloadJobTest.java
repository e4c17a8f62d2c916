package app.download;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServer;
import start.LocalBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The job "downloads are fetched from the backend replacement, stored and reused": under the
 * manifest's application, DownloadManager2.downloadUrl (as the sound, video and dialog loaders call
 * it) fetches a file the local server hosts, stores it in the app's cache folder of its extension
 * under the URL's key, and a later download of the same URL is served from that file, even with
 * the server gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class DownloadJobTest {

    @Before
    public void startServer() throws Exception {
        LocalBackend.start();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    static DownloadResult download(String url) throws Exception {
        return (DownloadResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> DownloadManager2.downloadUrl(url, cont));
    }

    @Test
    public void aHostedFileIsFetchedStoredAndReused() throws Exception {
        byte[] sound = "RIFF-sound-bytes".getBytes(StandardCharsets.UTF_8);
        LocalServer.putFile("gift/ring.mp3", sound);
        String url = LocalServer.baseUrl() + "/files/gift/ring.mp3";

        DownloadResult first = download(url);
        assertTrue(first.getSuccess());
        assertEquals(DownloadKeysKt.downloadKey(url) + ".mp3", first.getFile().getName());
        assertEquals("mp3", first.getFile().getParentFile().getName());
        assertArrayEquals(sound, Files.readAllBytes(first.getFile().toPath()));

        LocalServer.stop();
        DownloadResult again = download(url);
        assertTrue(again.getSuccess());
        assertEquals(first.getFile(), again.getFile());
        assertArrayEquals(sound, Files.readAllBytes(again.getFile().toPath()));
    }
}
