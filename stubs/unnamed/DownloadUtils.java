// Stand-in for the casual-game SDK's file download (DownloadUtils): fetches an address into a file of a folder
// before returning. Written from its caller in this tree (unnamed.LibraryUpdateTask, which reads the file right
// after the call, so the download completes within it).
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The casual game SDK's download, the part LibraryUpdateTask calls: the body at an address is
 * written to {@code dir/fileName}, on the calling thread. A failed download leaves no file (or a
 * partial one the caller's md5 check rejects).
 */
public final class DownloadUtils {

    private DownloadUtils() {
    }

    /** Downloads {@code url} into {@code dir/fileName}; {@code message} is the download's message. */
    public static void startDownload(String url, String dir, String fileName, ActionMessage message) {
        File target = new File(dir, fileName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            target.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
